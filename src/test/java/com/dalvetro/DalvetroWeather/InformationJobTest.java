/*
 * Checks the update and notice dialogs that MainActivity shows from the server's information
 * reply, starting main through TestSupport.startMain and asking again with the menu item
 * Menu.FIRST + 5. Dialogs are found by title through ShadowDialog, which refresh clears first so
 * that a dialog from before cannot satisfy a wait. The first test also rewrites the server's
 * info.json in place, turning its false values to true, which makes the update dialog forced.
 */
package com.dalvetro.DalvetroWeather;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import com.dalvetro.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;

/** The Information reply's update and notice dialogs on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class InformationJobTest {

	/** The latest dialog shown since the last reset, once it has this title. */
	private static AlertDialog dialog(String title) {
		// The wait is needed because the reply arrives off the main thread; testing the type first
		// keeps a non-alert dialog from failing the cast.
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& title.equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString()));
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void click(AlertDialog d, int button) {
		// Running the looper afterwards lets the button's handler and anything it posts finish
		// before the next assertion.
		d.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void refresh(MainActivity a) {
		// Cleared first, so that dialog() cannot match a dialog shown before this refresh.
		ShadowDialog.reset();
		shadowOf(a).clickMenuItem(Menu.FIRST + 5);
	}

	@Test
	public void newerVersionOffersUpdateNoTipRemembersItForcedCannotBeDismissed() throws Exception {
		MainActivity a = TestSupport.startMain("北京", "101010100", true).get();
		AlertDialog update = dialog("新版本1.1");
		assertEquals("新增城市，修正已知问题。", shadowOf(update).getMessage().toString());
		// The positive button opens the download address in an ACTION_VIEW intent.
		click(update, AlertDialog.BUTTON_POSITIVE);
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://mobileapp.weather.example/download/app.apk", view.getDataString());

		refresh(a);
		// The negative choice is remembered: the next refresh brings only the notice.
		click(dialog("新版本1.1"), AlertDialog.BUTTON_NEGATIVE);
		refresh(a);
		dialog("服务公告"); // the notice, with no update dialog after it

		Path info = TestSupport.DATA.toPath().resolve("info.json");
		// Every false in the reply becomes true; the forced update then hides the negative button,
		// so it cannot be dismissed.
		Files.write(info, new String(Files.readAllBytes(info), UTF_8).replace("false", "true").getBytes(UTF_8));
		refresh(a);
		assertEquals(View.GONE, dialog("新版本1.1").getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
	}

	@Test
	public void noticeShowsWithACancelButton() throws Exception {
		TestSupport.startMain("北京", "101010100", true);
		// notice() scans every shown dialog, not only the latest, because another dialog can open
		// after the notice.
		TestSupport.waitFor(() -> notice() != null);
		AlertDialog notice = notice();
		assertEquals("天气数据每三小时更新一次。", shadowOf(notice).getMessage().toString());
		assertEquals("取消", notice.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		click(notice, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(notice.isShowing());
	}

	private static AlertDialog notice() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && "服务公告".equals(shadowOf((AlertDialog) d).getTitle().toString())) {
				return (AlertDialog) d;
			}
		}
		return null;
	}
}
