/*
 * Walks from the main menu into SettingActivity and checks the city and interval summaries. It
 * then changes the city, the update interval, auto-update and the locating switches. UpdateService
 * is built by hand from the intent MainActivity starts, so its scheduled refreshes and locators
 * really run. The main looper's paused clock is then advanced by hours to see refreshes register
 * and drop location listeners.
 */
package com.dalvetro.DalvetroWeather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.ListPreference;
import android.view.Menu;
import android.widget.GridView;

import com.dalvetro.TestSupport;
import com.dalvetro.data.*;
import com.dalvetro.widget.UpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;

/** The settings screen's summaries, city and switches, and what UpdateService does on them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void settingsReachTheServiceWhichSchedulesRefreshesAndLocates() throws Exception {
		// Only the network provider is enabled below, which decides which listeners can appear
		// when locating starts.
		TestSupport.startServer();
		Application app = RuntimeEnvironment.getApplication();
		new GuideStore(app).setGuide(true);
		CitySettings.getInstance().saveCity("北京", "101010100");
		ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE));
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Robolectric records service starts without running them, so the service is built from
		// that intent and given onCreate and onStartCommand(flags 0, startId 1).
		Robolectric.buildService(UpdateService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

		shadowOf(main).clickMenuItem(Menu.FIRST);
		SettingActivity settings = Robolectric
				.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListPreference space = (ListPreference) settings.findPreference("setupdatespace");
		assertEquals("当前城市：北京", settings.cityPreference.getSummary());
		assertEquals("每3小时更新一次", space.getSummary());

		// Opens the city picker; grid item 1 becomes the saved city, and both the summary and
		// CitySettings' id are updated.
		click(settings, "setcityselect", 0);
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.list_gridview)).performItemClick(null, 1, 1);
		assertEquals("当前城市：上海", settings.cityPreference.getSummary());
		assertEquals("101020100", CitySettings.getInstance().getCityId());

		// The 100 ms idle lets the list dialog show. Item 0 replaces the three-hour interval with
		// one hour, and the follow-up idle lets the summary refresh.
		click(settings, "setupdatespace", 100);
		shadowOf((AlertDialog) space.getDialog()).clickOnItem(0);
		idle(Duration.ofMillis(100));
		assertEquals("每1小时更新一次", space.getSummary());
		// Two clicks turn auto-update off and on again, so the hourly refresh checked below still
		// runs.
		click(settings, "setupdate", 0);
		click(settings, "setupdate", 0);

		// With only the network provider enabled, turning locating on registers just a network
		// listener; the setgps switch then adds a GPS one.
		click(settings, "setcity", 0);
		assertEquals(1, locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());
		assertTrue(locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
		click(settings, "setgps", 0);
		assertEquals(1, locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());

		// the locators give up after 20 s; the refresh an hour later locates again ...
		idle(Duration.ofMinutes(59));
		// Fifty-nine minutes later, both locators have given up after 20 s and removed their
		// listeners. At the one-hour mark the refresh registers both again, giving 2.
		assertTrue(locations.getLocationUpdateListeners().isEmpty());
		idle(Duration.ofMinutes(1));
		assertEquals(2, locations.getLocationUpdateListeners().size());
		// ... but not once auto-update is off
		click(settings, "setupdate", 0);
		// With auto-update off, a whole hour passes without any refresh registering a listener.
		idle(Duration.ofHours(1));
		assertTrue(locations.getLocationUpdateListeners().isEmpty());
	}

	/**
	 * Clicks the preference with this key through the screen, then advances the clock by the given
	 * milliseconds; 0 runs only the work that is already due.
	 */
	private static void click(SettingActivity settings, String key, long thenIdleMillis) {
		settings.findPreference(key).performClick(settings.getPreferenceScreen());
		idle(Duration.ofMillis(thenIdleMillis));
	}

	/**
	 * Moves the paused main looper's clock forward and runs every task due within that span, which
	 * is how hours of scheduling pass instantly.
	 */
	private static void idle(Duration duration) {
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}
}
