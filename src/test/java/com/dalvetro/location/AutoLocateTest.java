/*
 * Drives the city picker's auto-locate against Robolectric's location manager and geocoders. A
 * network fix whose English locality matches more than one city is resolved through the Chinese
 * address to the right one, which is saved; the picker closes and the listeners are removed. With
 * both providers off, an alert asks the user to choose a city and the picker stays open.
 * AddressResolver.getCityName is checked separately on locality and address-line inputs.
 */
package com.dalvetro.location;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.location.*;
import android.os.Looper;
import android.widget.*;

import com.dalvetro.DalvetroWeather.MainActivity;
import com.dalvetro.DalvetroWeather.R;
import com.dalvetro.TestSupport;
import com.dalvetro.data.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;

/** Auto-locate in the picker; AddressResolver's names. */
@RunWith(RobolectricTestRunner.class)
public class AutoLocateTest {

	@Test
	public void autoLocateChoosesAmongCitiesSharingPinyinOrAlertsWhenBothFail() throws Exception {
		TestSupport.startServer();
		Application app = RuntimeEnvironment.getApplication();
		new GuideStore(app).setGuide(true);
		CitySettings.getInstance().saveCity("北京", "101010100");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE));

		Dialog picker = openPicker(main);
		// The picker's grid click listener holds the two locators in the fields gpsLocator and
		// netLocator. Reflection reaches them so each one's English and Chinese geocoders can be
		// given the same place.
		Object listener = ((AdapterView) picker.findViewById(R.id.list_gridview)).getOnItemClickListener();
		for (String name : new String[] { "gpsLocator", "netLocator" }) {
			BaseLocator locator = ReflectionHelpers.getField(listener, name);
			shadowOf(locator.englishGeocoder).setFromLocation(address(Locale.ENGLISH, "Suzhou", "Suzhou, Anhui"));
			shadowOf(locator.chineseGeocoder).setFromLocation(address(Locale.CHINA, "宿州市", "安徽省宿州市埇桥区"));
		}
		// Only the network provider is on, so the tap registers a network listener, which
		// simulateLocation then feeds; the coordinates matter only as a fix, since the geocoders
		// are preset.
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		picker.findViewById(R.id.autoLocation).performClick();
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(33.6);
		fix.setLongitude(116.9);
		locations.simulateLocation(fix);
		// The saved id 101220701 is the one CityDatabaseTest finds for 宿州. The picker's window
		// must then be detached and no listener may be left.
		TestSupport.waitFor(() -> "101220701".equals(CitySettings.getInstance().getCityId()));
		assertEquals("宿州", CitySettings.getInstance().getCity());
		assertFalse(picker.getWindow().getDecorView().isAttachedToWindow());
		assertTrue(locations.getLocationUpdateListeners().isEmpty());

		// With both providers disabled, the tap fails at once. The number of shown dialogs grows,
		// the newest alert carries the failure message, and the picker stays attached.
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		picker = openPicker(main);
		int shown = ShadowDialog.getShownDialogs().size();
		picker.findViewById(R.id.autoLocation).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getShownDialogs().size() > shown);
		assertEquals("定位失败，请手动选择城市", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(picker.getWindow().getDecorView().isAttachedToWindow());
	}

	@Test
	public void addressResolverNamesTheCityAsTheDatabaseDoes() {
		// A locality written as a Chinese city is used directly, even when the address line names
		// another city. A non-Chinese, blank or null locality falls back to the city in the
		// address line, dropping 市 and any province or region prefix. If neither gives a Chinese
		// city, the result is "".
		assertEquals("苏州", AddressResolver.getCityName("苏州市", "安徽省宿州市"));
		assertEquals("宿州", AddressResolver.getCityName("Suzhou", "中国安徽省宿州市埇桥区"));
		assertEquals("北京", AddressResolver.getCityName(null, "北京市朝阳区"));
		assertEquals("南宁", AddressResolver.getCityName(" ", "广西壮族自治区南宁市青秀区"));
		assertEquals("", AddressResolver.getCityName(null, "Suzhou"));
		assertEquals("", AddressResolver.getCityName(null, null));
	}

	/**
	 * Tapping the city text opens the picker, and the latest dialog is returned as that picker.
	 */
	private static Dialog openPicker(MainActivity main) {
		main.findViewById(R.id.txtActCity).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Builds a one-element geocoder result with the given locality and first address line.
	 */
	private static List<Address> address(Locale locale, String locality, String line) {
		Address address = new Address(locale);
		address.setLocality(locality);
		address.setAddressLine(0, line);
		return Arrays.asList(address);
	}
}
