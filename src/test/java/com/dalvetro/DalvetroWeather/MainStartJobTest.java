/*
 * Checks two things MainActivity does when it starts for a city. The promotion banner makes the
 * window fullscreen while it shows and is offered at most once per calendar day, going by the time
 * stored in PromotionConfig. The background picture's address comes from the server, is kept in
 * ImageUrlStore and is downloaded to bg.jpg in the files directory. Results arrive off the main
 * thread, hence the TestSupport.waitFor calls.
 */
package com.dalvetro.DalvetroWeather;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.dalvetro.TestSupport;
import com.dalvetro.data.ImageUrlStore;
import com.dalvetro.data.PromotionConfig;
import com.dalvetro.push.PushPicture;
import com.dalvetro.util.WeatherUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Promotion banner once a day, the server's background picture. */
@RunWith(RobolectricTestRunner.class)
public class MainStartJobTest {

	private static boolean fullscreen(MainActivity a) {
		// Reads the fullscreen bit straight from the window attributes; the banner sets it while
		// it shows.
		return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}

	@Test
	public void promotionBannerOpensItsUrlClosesAndComesOncePerDay() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		MainActivity a = TestSupport.startMain("北京", "101010100", false).get();
		View banner = a.findViewById(R.id.promotionLayout);
		TestSupport.waitFor(() -> banner.getVisibility() == View.VISIBLE);
		assertEquals("北京冬季出行指南", WeatherJobTest.texts(a, R.id.PromotionTxt));
		assertTrue(fullscreen(a));
		// Tapping the text opens its address, closes the banner and gives the window back its
		// normal mode.
		a.findViewById(R.id.PromotionTxt).performClick();
		assertEquals("http://mobileapp.weather.example/promotion/beijing.html",
				shadowOf(app).getNextStartedActivity().getDataString());
		assertEquals(View.GONE, banner.getVisibility());
		assertFalse(fullscreen(a));

		MainActivity second = TestSupport.startMain("北京", "101010100", false).get();
		// The time stored when the banner was shown is what later starts compare with the current
		// time.
		long shown = new PromotionConfig(app).getPromTime();
		assertFalse("asked again the same day", WeatherUtil.isDifferentDay(shown, System.currentTimeMillis()));
		// Gives the reply time to arrive, so a missing banner means it was skipped rather than not
		// yet fetched.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, second.findViewById(R.id.promotionLayout).getVisibility());

		// Moving the stored time back one day (86400000 ms) makes the next start fall on another
		// day, so the banner comes back; its exit button closes it.
		new PromotionConfig(app).setPromTime(shown - 86400000L);
		MainActivity third = TestSupport.startMain("北京", "101010100", false).get();
		TestSupport.waitFor(() -> fullscreen(third));
		third.findViewById(R.id.PromotionExit).performClick();
		assertEquals(View.GONE, third.findViewById(R.id.promotionLayout).getVisibility());
		assertFalse(fullscreen(third));
	}

	@Test
	public void pictureUrlIsDownloadedOnceAndBecomesTheBackground() throws Exception {
		TestSupport.startMain("上海", "101020100", false);
		// bg.jpg is checked only after a second start, once PushPicture holds the address from the
		// first.
		TestSupport.waitFor(() -> PushPicture.getPictureUrl() != null);
		File bg = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bg.jpg");
		TestSupport.startMain("上海", "101020100", false);
		TestSupport.waitFor(bg::isFile);
		assertEquals("http://mobileapp.weather.example/WeatherServer/images/bg.png",
				new ImageUrlStore(RuntimeEnvironment.getApplication()).getUrl());
		assertArrayEquals(Files.readAllBytes(TestSupport.DATA.toPath().resolve("images/bg.png")),
				Files.readAllBytes(bg.toPath()));

		byte[] other = Files.readAllBytes(TestSupport.DATA.toPath().resolve("images/icon_sh1.png"));
		// Overwriting bg.jpg with a 48-pixel-wide icon shows that the background is read from the
		// file, and that with the address unchanged it is not downloaded again.
		Files.write(bg.toPath(), other);
		MainActivity a = TestSupport.startMain("上海", "101020100", false).get();
		View main = a.findViewById(R.id.mainRelativeLayout);
		assertEquals(48, ((BitmapDrawable) main.getBackground()).getBitmap().getWidth());
		// Waits a second of real time so that a repeat download, had one started, would already
		// have written the file.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertArrayEquals("downloaded again", other, Files.readAllBytes(bg.toPath()));
	}
}
