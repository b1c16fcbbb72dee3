package com.dalvetro.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.location.*;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.dalvetro.DalvetroWeather.*;
import com.dalvetro.TestSupport;
import com.dalvetro.data.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;

/** The service locates another city; the main screen offers the switch. */
@RunWith(RobolectricTestRunner.class)
public class CitySwitchTest {

	@Test
	public void locatedOtherCityIsOfferedSwitchSavesItCancelStopsAutoLocate() throws Exception {
		TestSupport.startServer();
		Application app = RuntimeEnvironment.getApplication();
		new GuideStore(app).setGuide(true);
		CitySettings.getInstance().saveCity("北京", "101010100");
		Robolectric.buildActivity(MainActivity.class).setup();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("setcity", true).commit();
		// Only dialogs shown after this count, from the second launch, are checked. None of them
		// may be a switch offer while no location is known.
		int shown = ShadowDialog.getShownDialogs().size();
		Robolectric.buildActivity(MainActivity.class).setup();
		for (Dialog d : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())) {
			assertFalse("nothing located yet", d instanceof AlertDialog && "切换城市".equals(shadowOf((AlertDialog) d).getTitle().toString()));
		}
		ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		// Only the network provider is enabled here; the fixes below come from it.
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		UpdateService service = Robolectric.buildService(UpdateService.class, shadowOf(app).getNextStartedService())
				.create().get();
		Object locator = ReflectionHelpers.getField(service, "netLocator");
		// Each geocoder, read by reflection from the locator's fields, gets a one-address answer
		// in its own language. Either one the locator asks resolves to Shanghai.
		for (Locale locale : new Locale[] { Locale.ENGLISH, Locale.CHINA }) {
			Address address = new Address(locale);
			address.setLocality(locale == Locale.CHINA ? "上海市" : "Shanghai");
			Geocoder geocoder = ReflectionHelpers.getField(locator, locale == Locale.CHINA ? "chineseGeocoder" : "englishGeocoder");
			shadowOf(geocoder).setFromLocation(Arrays.asList(address));
		}

		// Cancel must turn auto-locate off and keep Beijing. The second run must then save
		// Shanghai with its id and turn auto-locate back on.
		press(locate(app, locations), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(MyApplet.getInstance().isAutoLocateEnabled());
		assertEquals("北京", CitySettings.getInstance().getCity());

		press(locate(app, locations), DialogInterface.BUTTON_POSITIVE);
		assertEquals("上海101020100", CitySettings.getInstance().getCity() + CitySettings.getInstance().getCityId());
		assertTrue(MyApplet.getInstance().isAutoLocateEnabled());
	}

	/** The settings' auto-locate broadcast, then a network fix: the switch dialog it leads to. */
	private static AlertDialog locate(Application app, ShadowLocationManager locations) {
		// The switch dialog must be the first dialog shown after this count.
		int shown = ShadowDialog.getShownDialogs().size();
		app.sendBroadcast(new Intent("com.dalvetro.tniceweather.autolocate"));
		shadowOf(Looper.getMainLooper()).idle();
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		// The stubbed geocoders return their set list whatever the coordinates, so the fix only
		// has to arrive.
		fix.setLatitude(31.2);
		fix.setLongitude(121.5);
		locations.simulateLocation(fix);
		// Blocks until at least one dialog past the saved count has been shown.
		TestSupport.waitFor(() -> ShadowDialog.getShownDialogs().size() > shown);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().get(shown);
		assertEquals("切换城市", shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idles so that work posted by the click runs before the caller checks settings.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
