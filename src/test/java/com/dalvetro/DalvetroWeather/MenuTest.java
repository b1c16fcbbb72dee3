/*
 * Drives the options menu that BaseMenuActivity provides, from a MainActivity: items Menu.FIRST +
 * 1 and + 2 open HelpAboutActivity for help and about, + 3 exits, and + 4 opens FeedBackActivity.
 * The open helper clicks an item, checks the class that was started and builds that activity from
 * the intent. Feedback goes through submit, which resets ShadowToast so that each call returns
 * only the toast raised by its own click. The server's FeedBack.log shows what a successful post
 * stored.
 */
package com.dalvetro.DalvetroWeather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvetro.TestSupport;
import com.dalvetro.data.UploadConfig;
import com.dalvetro.stats.ClickCounter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** Help/about, feedback, exit: the options menu of BaseMenuActivity. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void helpAndAboutShowTheirAssetPageAndTitleHelpCountedWhileStatsOn() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		UploadConfig.getInstance().saveUploadFlags(false, true, false, false);
		ClickCounter.getInstance().reset();
		// i = 1 is help and i = 2 is about; each page loads its asset html into the WebView, and
		// opening the asset shows the file is there.
		for (int i = 1; i <= 2; i++) {
			HelpAboutActivity page = open(HelpAboutActivity.class, main, Menu.FIRST + i);
			String name = i == 1 ? "help" : "about";
			assertEquals(main.getString(i == 1 ? R.string.help : R.string.about),
					((TextView) page.findViewById(R.id.help_about_title)).getText().toString());
			assertEquals("file:///android_asset/" + name + ".html",
					shadowOf((WebView) page.findViewById(R.id.help_about_content)).getLastLoadedUrl());
			page.getAssets().open(name + ".html").close();
		}
		// With stats off, this third opening is not counted, so help stays at the 1 from the loop.
		UploadConfig.getInstance().saveUploadFlags(false, false, false, false);
		shadowOf(main).clickMenuItem(Menu.FIRST + 1);
		assertEquals(Map.of("help", 1L), ClickCounter.getInstance().getClickCounts());
	}

	@Test
	public void feedbackChecksInOrderThenPostsOrStaysOpenOnError() throws Exception {
		File log = new File(TestSupport.startServer(), "store/FeedBack.log");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		FeedBackActivity feedback = open(FeedBackActivity.class, main, Menu.FIRST + 4);
		// Both fields empty gives noText; a bad contact gives notMatch even with advice; a valid
		// contact with no advice gives no_content.
		assertEquals(main.getString(R.string.feedback_noText), submit(feedback, "", ""));
		assertEquals(main.getString(R.string.feedback_notMatch), submit(feedback, "很好", "abc"));
		assertEquals(main.getString(R.string.feedback_no_content), submit(feedback, "", "13812345678"));

		String host = System.getProperty("http.proxyHost");
		// Routing HTTP through this proxy address makes the post fail, as the error toast shows;
		// the old value is put back in finally.
		System.setProperty("http.proxyHost", "127.0.0.250");
		try {
			submit(feedback, "很好", "13812345678");
			TestSupport.waitFor(() -> main.getString(R.string.feedback_submitErr).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			System.setProperty("http.proxyHost", host);
		}
		// After an error the form stays open for another try.
		assertFalse(feedback.isFinishing());

		submit(feedback, "很好用", "a.b@example.com");
		TestSupport.waitFor(feedback::isFinishing);
		assertEquals(main.getString(R.string.feedback_thanks), ShadowToast.getTextOfLatestToast());
		String stored = new String(Files.readAllBytes(log.toPath()), "UTF-8");
		// The stored log holds the submitted fields under content and contact as JSON.
		assertTrue(stored, stored.contains("\"content\":\"很好用\"") && stored.contains("\"contact\":\"a.b@example.com\""));
	}

	@Test
	public void feedbackContactMustBeAMobileNumberOrAnEmail() {
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		// Each accepted contact passes the check and goes on to the empty-advice check, so the
		// no_content toast marks it valid; the message argument names the value that failed.
		for (String ok : new String[] { "13012345678", "15912345678", "15812345678", "18812345678", "18912345678",
				"a_b-c.d@mail.example.com", "x@[10.0.0.1]" }) {
			assertEquals(ok, feedback.getString(R.string.feedback_no_content), submit(feedback, "", ok));
		}
		// Rejected: the prefixes 128 and 157, ten or twelve digits, a domain with no dot or with a
		// one-letter ending, a missing user part and a missing at sign.
		for (String bad : new String[] { "12812345678", "15712345678", "1381234567", "138123456789", "a@b",
				"a.example.com", "@example.com", "a@example.c" }) {
			assertEquals(bad, feedback.getString(R.string.feedback_notMatch), submit(feedback, "", bad));
		}
	}

	@Test
	public void exitFinishesEveryOpenActivity() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		HelpAboutActivity about = open(HelpAboutActivity.class, main, Menu.FIRST + 2);
		// Exit finishes every open activity, including the about page opened from main, once the
		// looper has run.
		shadowOf(main).clickMenuItem(Menu.FIRST + 3);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
		assertTrue(about.isFinishing());
	}

	private static <T extends Activity> T open(Class<T> cls, Activity from, int menuItem) {
		// The intent is taken from the starting activity's shadow, so it is built here by hand
		// rather than started by the system.
		shadowOf(from).clickMenuItem(menuItem);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static String submit(FeedBackActivity feedback, String advice, String contact) {
		((EditText) feedback.findViewById(R.id.feed_txtAdvice)).setText(advice);
		((EditText) feedback.findViewById(R.id.feed_txtNumber)).setText(contact);
		// Cleared so that a click raising no toast returns null instead of an older message.
		ShadowToast.reset();
		feedback.findViewById(R.id.feed_btnSubmit).performClick();
		return ShadowToast.getTextOfLatestToast();
	}
}
