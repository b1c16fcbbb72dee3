/*
 * Drives the first-run guide, the city picker dialog and the settings summaries under Robolectric,
 * against the server that TestSupport.startServer starts. Each test builds real activities, moves
 * the paused main looper forward with idle so that delayed posts run, and reads dialogs through
 * ShadowDialog. The guide test pages the ViewFlipper with synthetic swipes and then hands the
 * guide's result back to MainActivity, which shows the first picker after a delay. The picker test
 * goes from a grid tap to typed searches to the city label, and reads each step back from the
 * CitySettings singleton, which all the steps share.
 */
package com.dalvetro.DalvetroWeather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.dalvetro.TestSupport;
import com.dalvetro.data.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** First-run guide, city picker (grid, search, label), the settings summaries. */
@RunWith(RobolectricTestRunner.class)
public class CityPickTest {

	@Test
	public void guidePagesThroughThenFirstPickerIsNotCancelable() throws Exception {
		TestSupport.startServer();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With no guide flag stored, MainActivity starts the guide for a result; receiveResult
		// below finds this request again by the same intent.
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(10, started.requestCode);
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, started.intent).setup().get();
		ViewFlipper flipper = (ViewFlipper) guide.findViewById(R.id.guide_viewFliper);
		// Each left swipe turns one page, and the loop stops at the last page so that finishing
		// can be checked on its own; with 3 children it swipes twice and checks child 1, then
		// child 2.
		for (int page = 1; page < flipper.getChildCount(); page++) {
			swipeLeft(guide);
			assertEquals(page, flipper.getDisplayedChild());
		}
		// Reaching the last page neither finishes the guide nor stores the flag; only one more
		// swipe past it does both and returns RESULT_OK.
		assertFalse(guide.isFinishing() || new GuideStore(guide).isGuide());
		swipeLeft(guide);
		assertTrue(guide.isFinishing() && new GuideStore(guide).isGuide());
		assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());

		// Clearing the "guide" preferences resets the flag, so the next lines show that the Back
		// key alone stores it again.
		guide.getSharedPreferences("guide", 0).edit().clear().commit();
		Robolectric.buildActivity(GuideActivity.class).setup().get()
				.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(new GuideStore(guide).isGuide());

		// After RESULT_OK the first picker is posted with a delay, so at 499 ms there is still no
		// dialog and the one extra millisecond brings it.
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
		idle(499);
		assertNull(ShadowDialog.getLatestDialog());
		idle(1);
		Dialog picker = ShadowDialog.getLatestDialog();
		// The first picker ignores Back: after the looper runs, its window is still attached.
		picker.onBackPressed();
		idle(0);
		assertTrue(picker.getWindow().getDecorView().isAttachedToWindow());
	}

	@Test
	public void pickerSavesGridOrSearchChoiceAndTheLabelReopensItCancelable() throws Exception {
		TestSupport.startServer();
		// An empty id and name mean no city is chosen, and the stored guide flag skips the guide,
		// so MainActivity opens the picker by itself after 500 ms.
		CitySettings.getInstance().saveCity("", "");
		new GuideStore(RuntimeEnvironment.getApplication()).setGuide(true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle(500);
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.list_gridview)).performItemClick(null, 2, 0);
		assertEquals("101280101", CitySettings.getInstance().getCityId());
		idle(0);
		TextView label = (TextView) main.findViewById(R.id.txtActCity);
		assertEquals("广州", label.getText().toString());

		label.performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		View grid = picker.findViewById(R.id.list_gridview);
		EditText text = (EditText) picker.findViewById(R.id.title_top_search);
		ListView results = (ListView) picker.findViewById(R.id.listView_search);
		// One search field matches a character, a full spelling, initials and a province name, and
		// each hit is printed as name-province in adapter order.
		assertEquals("苏州-江苏 ", search(text, results, "苏"));
		assertEquals("苏州-江苏 宿州-安徽 ", search(text, results, "suzhou"));
		assertEquals("深圳-广东 苏州-江苏 宿州-安徽 ", search(text, results, "sz"));
		assertEquals("南京-江苏 苏州-江苏 ", search(text, results, "江苏"));
		// While results are listed the grid is hidden; a query with no match shows a single error
		// row and makes the grid visible again.
		assertEquals(View.INVISIBLE, grid.getVisibility());
		assertEquals("", search(text, results, "xyz"));
		View error = results.getAdapter().getView(0, null, results);
		assertEquals(View.VISIBLE, error.getVisibility());
		assertEquals("没有找到匹配的城市", ((TextView) error).getText().toString());
		assertEquals(View.VISIBLE, grid.getVisibility());
		// An empty query removes the result list completely (GONE rather than INVISIBLE) and
		// leaves the grid showing.
		search(text, results, "");
		assertEquals(View.GONE, results.getVisibility());
		assertEquals(View.VISIBLE, grid.getVisibility());
		search(text, results, "宿");
		// Clicking the only match for this character stores its id, just as the grid click did.
		results.performItemClick(null, 0, 0);
		assertEquals("101220701", CitySettings.getInstance().getCityId());

		// Once a city is stored, the label opens a cancelable picker: Back detaches it and the
		// stored city stays the one picked before.
		label.performClick();
		picker = ShadowDialog.getLatestDialog();
		picker.onBackPressed();
		idle(0);
		assertFalse(picker.getWindow().getDecorView().isAttachedToWindow());
		assertEquals("宿州", CitySettings.getInstance().getCity());
	}

	@Test
	public void settingSummariesWithoutCity() {
		CitySettings.getInstance().saveCity("", "");
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// With no city the city summary is a placeholder, and the update interval summary reads
		// every 3 hours when this test has set no interval.
		assertEquals("尚未选择城市", settings.cityPreference.getSummary());
		assertEquals("每3小时更新一次", settings.findPreference("setupdatespace").getSummary());
	}

	private static String search(EditText text, ListView results, String query) {
		text.setText(query);
		String found = "";
		// The loop stops one short of getCount, so the adapter's final row is left out; with three
		// matches, count is 4, i runs 0 to 2 and the result ends with a space, and a query with no
		// match returns an empty string.
		for (int i = 0; i < results.getAdapter().getCount() - 1; i++) {
			found += results.getAdapter().getItem(i) + " ";
		}
		return found;
	}

	/**
	 * Robolectric's paused main looper runs nothing until it is moved forward; idleFor runs what
	 * falls due within the given time, so idle(0) runs only what is already due.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * A 200-pixel move from x 300 to x 100 within 100 ms, sent straight to the activity's
	 * onTouchEvent, is what the guide takes as a turn to the next page.
	 */
	private static void swipeLeft(Activity activity) {
		long t = SystemClock.uptimeMillis();
		activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
		activity.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200, 0));
	}
}
