/*
 * Follows SplashActivity through several launches: it starts UpdateService, sends the
 * install-shortcut broadcast once, counts the open in ClickCounter while stats upload is on, and
 * after one second of looper time opens MainActivity. Offline, it opens main only when JsonCacheDb
 * holds a city list and otherwise finishes with a toast. The single test shares one application
 * throughout, so the shortcut count and the click counts add up across its launches.
 */
package com.dalvetro.DalvetroWeather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dalvetro.TestSupport;
import com.dalvetro.data.JsonCacheDb;
import com.dalvetro.data.UploadConfig;
import com.dalvetro.model.CacheEntry;
import com.dalvetro.stats.ClickCounter;
import com.dalvetro.widget.UpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/**
 * The launcher screen starts the service, makes the shortcut once, counts the open while stats
 * upload is on and opens the main screen; offline only with a cached list, else a toast.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashCountsStartsServiceAndOpensMainScreenOnlineOrOfflineWithACachedList() throws Exception {
		TestSupport.startServer();
		// The second flag turns stats upload on, and the counter is reset so that the totals below
		// start from zero.
		UploadConfig.getInstance().saveUploadFlags(false, true, false, false);
		ClickCounter.getInstance().reset();
		SplashActivity splash = launch(null);
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		assertEquals(UpdateService.class.getName(), app.getNextStartedService().getComponent().getClassName());
		assertEquals(1, countShortcutBroadcasts(app));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent main = app.getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// A fresh install has no guide flag, so the main screen asks for the guide first.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		assertEquals(GuideActivity.class.getName(),
				shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

		app.clearNextStartedActivities();
		Context context = RuntimeEnvironment.getApplication();
		// Setting the active network to null is how the launches below are made offline.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Each extra is counted under its own key: fromNotify as notify, fromWidgetMainScreen as
		// wweather, and a plain launch as appopen.
		launch("fromNotify");
		splash = launch("fromWidgetMainScreen");
		UploadConfig.getInstance().saveUploadFlags(false, false, false, false);
		// With uploads off this launch is not counted, and the shortcut is still not sent a second
		// time.
		launch(null);
		assertEquals(1, countShortcutBroadcasts(app));
		assertEquals(Map.of("appopen", 1L, "notify", 1L, "wweather", 1L), ClickCounter.getInstance().getClickCounts());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Offline with no cached list, the splash still finishes but opens nothing and shows the
		// network advice toast.
		assertTrue(splash.isFinishing());
		assertNull(app.getNextStartedActivity());
		assertEquals(context.getString(R.string.net_error_advise), ShadowToast.getTextOfLatestToast());

		// Any stored city-list row, even one with an empty hash and a one-element array, lets an
		// offline launch go on to main.
		CacheEntry list = new CacheEntry();
		list.type = JsonCacheDb.JSON_TABLE_CITY;
		list.hashCode = "";
		list.jsonData = "[{}]";
		new JsonCacheDb(context).save(list);
		launch(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
	}

	private static SplashActivity launch(String extra) {
		Intent intent = new Intent();
		if (extra != null) {
			// The extra is a boolean flag set to true; null gives a plain launch.
			intent.putExtra(extra, true);
		}
		return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
	}

	private static int countShortcutBroadcasts(ShadowApplication app) {
		int n = 0;
		for (Intent i : app.getBroadcastIntents()) {
			// Only the launcher's install-shortcut action is counted among all broadcasts sent so
			// far.
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) {
				n++;
			}
		}
		return n;
	}
}
