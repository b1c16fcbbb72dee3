package com.dalvetro.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.dalvetro.DalvetroWeather.SplashActivity;
import com.dalvetro.TestSupport;
import com.dalvetro.data.*;
import com.dalvetro.stats.ClickCounter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.Calendar;

/** The weather notification on "notify" and at TimeConfig's times; tapping it opens the app. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	@Test
	public void notifyAndConfiguredTimesPostTodaysWeatherWhichOpensTheApp() throws Exception {
		TestSupport.startServer();
		Application app = RuntimeEnvironment.getApplication();
		CitySettings.getInstance().saveCity("北京", "101010100");
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("setupdate", false).commit();
		UpdateService service = Robolectric.buildService(UpdateService.class).create().startCommand(0, 1).get();
		// Both conditions must hold before the test goes on: the checks below need the cached city
		// and the loaded time config.
		TestSupport.waitFor(() -> "101010100".equals(service.cacheWriter.getCachedCityId())
				&& TimeConfig.getInstance().getVersion() == 1);
		NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
		ShadowNotificationManager notes = shadowOf(manager);

		app.sendBroadcast(new Intent("com.dalvetro.tniceweather.notify"));
		shadowOf(Looper.getMainLooper()).idle();
		// Both the broadcast and the schedule are expected to post under id 1.
		Notification note = notes.getNotification(1);
		assertEquals("北京", shadowOf(note).getContentTitle().toString());
		assertEquals("晴 -4°C~6°C", shadowOf(note).getContentText().toString());

		// Cleared so that notes.size() counts only what the schedule posts.
		manager.cancelAll();
		Calendar at = Calendar.getInstance();
		// Minutes since midnight; for example, 14:30 gives 14*60+30 = 870.
		int now = at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE);
		// Expects notifications at minute 450 (7:30) and 1080 (18:00), and after 18:00 at 7:30 the
		// next day (1890). At 870 the next time is 1080, a wait of 210 minutes.
		int next = now < 450 ? 450 : now < 1080 ? 1080 : 450 + 1440;
		// One minute short of the time nothing may be posted; the final minute must post.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(next - now - 1));
		assertEquals(0, notes.size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		note = notes.getNotification(1);

		Intent open = shadowOf(note.contentIntent).getSavedIntent();
		assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
		// With only the second flag set, opening must add one notify click. With all flags off, a
		// second open must leave the count unchanged.
		UploadConfig.getInstance().saveUploadFlags(false, true, false, false);
		// null while no notify click has been counted; treated as 0.
		Long before = ClickCounter.getInstance().getClickCounts().get("notify");
		Robolectric.buildActivity(SplashActivity.class, open).create();
		assertEquals((before == null ? 0 : before) + 1, (long) ClickCounter.getInstance().getClickCounts().get("notify"));
		UploadConfig.getInstance().saveUploadFlags(false, false, false, false);
		Robolectric.buildActivity(SplashActivity.class, open).create();
		assertEquals((before == null ? 0 : before) + 1, (long) ClickCounter.getInstance().getClickCounts().get("notify"));
	}
}
