package com.dalvetro.DalvetroWeather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalvetro.TestSupport;
import com.dalvetro.widget.UpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

/** J1: the launcher screen starts the service, makes the shortcut once and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashStartsServiceThenMainScreenWhichShowsTheGuideFirst() throws Exception {
		TestSupport.startServer();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		assertEquals(UpdateService.class.getName(), app.getNextStartedService().getComponent().getClassName());
		assertEquals(1, countShortcutBroadcasts(app));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent main = app.getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		assertEquals(GuideActivity.class.getName(),
				shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

		Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals(1, countShortcutBroadcasts(app));
	}

	private static int countShortcutBroadcasts(ShadowApplication app) {
		int n = 0;
		for (Intent i : app.getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) {
				n++;
			}
		}
		return n;
	}
}
