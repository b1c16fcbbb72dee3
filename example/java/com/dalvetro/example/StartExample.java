/*
 * Each screen is built from the intent that the previous step queued on the shadow application, so
 * the steps must run in this order. The main looper is idled between steps so posted and delayed
 * work runs before the next screen is read. All results go to standard output rather than being
 * asserted.
 */
package com.dalvetro.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvetro.DalvetroWeather.GuideActivity;
import com.dalvetro.DalvetroWeather.MainActivity;
import com.dalvetro.DalvetroWeather.R;
import com.dalvetro.DalvetroWeather.SplashActivity;
import com.dalvetro.TestSupport;
import com.dalvetro.model.Page;
import com.dalvetro.widget.UpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app as a person would on a first run, with Robolectric as the host: the launcher
 * screen, the service, the guide, the city picker, then prints the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		TestSupport.startServer();
		Application app = RuntimeEnvironment.getApplication();
		ShadowApplication host = shadowOf(app);

		// Setting up the splash screen queues a service start on the shadow application; the
		// service is then built from that intent and given flags 0 and start id 1.
		Robolectric.buildActivity(SplashActivity.class).setup();
		Robolectric.buildService(UpdateService.class, host.getNextStartedService()).create().startCommand(0, 1);
		// Runs main-looper work posted up to one second ahead, including work posted by the splash
		// screen or the service.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		// Takes the next queued activity start, not necessarily one from the splash screen, and
		// builds it as the main screen.
		Activity mainScreen = Robolectric.buildActivity(MainActivity.class, host.getNextStartedActivity()).setup().get();

		// The same intent is reused below so that the result returned to the main screen matches
		// this request.
		Intent guideIntent = shadowOf(mainScreen).getNextStartedActivityForResult().intent;
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
		// Each fake swipe may advance the guide. If the guide never finishes itself, this loop
		// never ends.
		while (!guide.isFinishing()) {
			swipeLeft(guide);
		}
		System.out.println("guide seen, result " + shadowOf(guide).getResultCode());
		// Delivers the guide's result code, with no data, to the main screen as its activity
		// result.
		shadowOf(mainScreen).receiveResult(guideIntent, shadowOf(guide).getResultCode(), null);
		// Gives the main screen half a second to react; the newest dialog is then taken to be the
		// city picker.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

		Dialog picker = ShadowDialog.getLatestDialog();
		GridView grid = (GridView) picker.findViewById(R.id.list_gridview);
		// Clicks the first city, at position 0 with id 0, with no item view.
		grid.performItemClick(null, 0, 0);
		System.out.println("picked " + grid.getAdapter().getItem(0));

		final ListView list = (ListView) mainScreen.findViewById(R.id.list_View);
		// Waits until the list has pages and the current temperature has text, so the printout is
		// of a loaded screen.
		TestSupport.waitFor(() -> list.getAdapter().getCount() > 0
				&& text(mainScreen, R.id.txtActTemp).length() > 0);
		for (int id : new int[] { R.id.txtActCity, R.id.txtActDate, R.id.txtActWeather, R.id.txtActTemp,
				R.id.txtActTempLowHigh, R.id.txtActWetness, R.id.txtActUltraviolet, R.id.txtActDirection,
				R.id.drawer_time }) {
			System.out.println(mainScreen.getResources().getResourceEntryName(id) + ": " + text(mainScreen, id));
		}
		ListView drawer = (ListView) mainScreen.findViewById(R.id.drawer_list);
		System.out.println("forecast days: " + drawer.getAdapter().getCount());
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Page page = (Page) list.getAdapter().getItem(i);
			System.out.println("page: " + page.pageName + " / " + page.tip);
		}
	}

	/**
	 * Throws if the id is not found or the view is not a TextView.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * A down at x 300 and an up at x 100, 100 ms later on the same y, form a 200-pixel leftward
	 * swipe. The events go straight to Activity.onTouchEvent, bypassing the views.
	 */
	private static void swipeLeft(Activity activity) {
		long t = SystemClock.uptimeMillis();
		activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
		activity.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200, 0));
	}
}
