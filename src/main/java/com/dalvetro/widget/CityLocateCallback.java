/*
 * Receives the answers of the GPS and network locators, which share this one callback. It turns
 * the reported pinyin into a single CityDatabase city and its id and saves both in LocationStore.
 * Any answer with a pinyin stops both locators, even if no city is found for it afterwards. The
 * database is closed on every path, including the early returns.
 */
package com.dalvetro.widget;

import com.dalvetro.data.CityDatabase;
import com.dalvetro.data.CityRecord;
import com.dalvetro.data.CitySettings;
import com.dalvetro.data.LocationStore;
import com.dalvetro.location.AddressResolver;
import com.dalvetro.location.LocationCallback;
import com.dalvetro.util.EmptyUtil;

import java.util.ArrayList;

/**
 * Saves the located city in LocationStore and, when it is not the chosen one, tells the main
 * screen to offer the switch. A failed locator (null pinyin) changes nothing.
 */
final class CityLocateCallback implements LocationCallback {

	private UpdateService service = null;

	CityLocateCallback(UpdateService service) {
		this.service = service;
	}

	@Override
	public final void onLocation(String pinyin, String city, String address) {
		if (pinyin == null) {
			return;
		}
		// One answer is enough: the other locator would only repeat it.
		service.stopLocating();
		CityDatabase db = new CityDatabase(service);
		try {
			// A pinyin search can match several cities; the name AddressResolver derives from the
			// city and address picks among them.
			String name = pickCity(db.searchByPinyin(pinyin), AddressResolver.getCityName(city, address));
			if (name == null) {
				return;
			}
			String cityId = db.getCityId(name);
			if (EmptyUtil.isEmpty(cityId)) {
				return;
			}
			new LocationStore(service).saveCity(name, cityId);
			// Only a city that differs from the chosen one sends "changecity"; locating the city
			// already in use stays silent.
			if (!cityId.equals(CitySettings.getInstance().getCityId())) {
				service.broadcast("changecity");
			}
		} finally {
			db.close();
		}
	}

	/**
	 * The single match, else the match named as the address says; null when none fits.
	 */
	private static String pickCity(ArrayList matches, String name) {
		if (matches == null || matches.isEmpty()) {
			return null;
		}
		// A single match is taken without comparing names.
		if (matches.size() == 1) {
			return ((CityRecord) matches.get(0)).cityName;
		}
		for (int i = 0; i < matches.size(); i++) {
			CityRecord info = (CityRecord) matches.get(i);
			if (name.equals(info.cityName)) {
				return info.cityName;
			}
		}
		return null;
	}
}
