/*
 * Checks CityPickerDialog under Robolectric. Each test builds a plain Activity and opens a new
 * picker through locate, whose callback writes the chosen name and id into the field chosen. The
 * tests then drive the picker in two ways: by calling onLocation or onQueryChanged directly, or by
 * clicking its views and idling the main looper so that posted work runs.
 */
package com.dalvetro.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import com.dalvetro.DalvetroWeather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** onLocation: one match, several matches sharing a pinyin, a failure while the other locator runs, both failed. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerDialogTest {

	/**
	 * Set only by the picker callback, as name followed by id, so one string checks both. JUnit
	 * makes a new instance for each test, so it starts null in each.
	 */
	private String chosen;

	@Test
	public void locationPicksTheOnlyMatchOrTheNamedOneOrAlertsOnceBothFailed() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		locate(activity).onLocation("beijing", null, null);
		assertEquals("北京101010100", chosen);
		// Both cities share the pinyin suzhou. The two expectations show that the second argument
		// decides when it is given, and that the address in the third decides when the second is
		// null.
		locate(activity).onLocation("suzhou", "苏州市", "安徽省宿州市");
		assertEquals("苏州101190401", chosen);
		locate(activity).onLocation("suzhou", null, "中国安徽省宿州市埇桥区");
		assertEquals("宿州101220701", chosen);

		// A marker value, so the last assertion proves the failure path never calls back.
		chosen = "none";
		locate(activity);
		int shown = ShadowDialog.getShownDialogs().size();
		ShadowDialog.getLatestDialog().findViewById(R.id.autoLocation).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Idling after the click must add no dialog, so no alert has been raised yet.
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
		// Turning GPS off makes the last running locator fail. Only then must exactly one alert
		// appear.
		shadowOf((LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		assertEquals("定位失败，请手动选择城市", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("none", chosen);
	}

	/** Typing before the picker is drawn; the no-results line is no choice; a search pick stops locating. */
	@Test
	public void searchPickStopsLocatingAndTheNoResultsLineIsNoChoice() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CityPickerDialog picker = locate(activity);
		// The query is typed before the looper is idled, so it reaches the picker before the
		// dialog is drawn.
		picker.onQueryChanged("上海");
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView results = (ListView) dialog.findViewById(R.id.listView_search);
		picker.onQueryChanged(" ");
		// With a blank query, row 0 is expected to be the no-results line, so clicking it must
		// leave chosen null.
		results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
		assertNull(chosen);

		// Locating is under way before the search pick, so the pick has both locators to stop.
		dialog.findViewById(R.id.autoLocation).performClick();
		assertTrue(picker.gpsLocator.isRunning());
		picker.onQueryChanged("上海");
		results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
		assertEquals("上海101020100", chosen);
		assertFalse(picker.gpsLocator.isRunning() || picker.netLocator.isRunning());
	}

	/**
	 * Every call opens a new picker on the same activity, so ShadowDialog's latest dialog is this
	 * picker's.
	 */
	private CityPickerDialog locate(Activity activity) {
		CityPickerDialog picker = new CityPickerDialog(activity);
		picker.showDialog((name, id) -> chosen = name + id);
		return picker;
	}
}
