/*
 * Looks up the fix in English first. The Chinese lookup runs only when English gives a locality,
 * and falls back to the English address. The session captured at construction goes back with the
 * report, so BaseLocator can drop results from runs that are over.
 */
package com.dalvetro.location;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.util.List;
import java.util.Locale;

/**
 * Runs on a worker thread: turns a fix into the city's pinyin (English locality, lower case, letters
 * only), its Chinese locality and the Chinese address line. Nulls when there is no address.
 */
final class GeocodeTask implements Runnable {

	private final BaseLocator locator;
	private final int session;
	private final Location location;

	GeocodeTask(BaseLocator locator, int session, Location location) {
		this.locator = locator;
		this.session = session;
		this.location = location;
	}

	@Override
	public final void run() {
		String pinyin = null, city = null, address = null;
		Address english = lookUp(locator.englishGeocoder);
		if (english != null && english.getLocality() != null) {
			// For example, "Xi'an" gives "xian" and "Hong Kong" gives "hongkong". A locality in
			// non-Latin script becomes empty.
			pinyin = english.getLocality().toLowerCase(Locale.ENGLISH).replaceAll("[^a-z]", "");
			Address chinese = lookUp(locator.chineseGeocoder);
			if (chinese == null) {
				// With the English fallback, city holds a Latin locality, which
				// AddressResolver.getCityName rejects in favour of the address.
				chinese = english;
			}
			city = chinese.getLocality();
			// getMaxAddressLineIndex is -1 when the address has no lines.
			address = chinese.getMaxAddressLineIndex() >= 0 ? chinese.getAddressLine(0) : null;
		}
		// An empty pinyin reports all nulls and discards any city and address found.
		if (pinyin == null || pinyin.length() == 0) {
			locator.report(session, null, null, null);
		} else {
			locator.report(session, pinyin, city, address);
		}
	}

	/**
	 * The first address for the fix in the geocoder's locale, or null when there is none or the
	 * geocoder fails.
	 */
	private Address lookUp(Geocoder geocoder) {
		try {
			// Geocoder lookups can block on the network, which is why this runs off the main
			// thread.
			List<Address> list = geocoder.getFromLocation(
					location.getLatitude(), location.getLongitude(), 1);
			if (list != null && !list.isEmpty()) {
				return list.get(0);
			}
		} catch (Exception e) {
			// No geocoder service or no network: treated as no address.
		}
		return null;
	}
}
