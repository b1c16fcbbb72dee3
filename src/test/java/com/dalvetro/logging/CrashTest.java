/*
 * Checks that the application installed CrashHandler as the default uncaught-exception handler. It
 * then starts that handler's CrashToastThread directly and waits until the latest toast reads
 * "Error:" followed by the message.
 */
package com.dalvetro.logging;

import static org.junit.Assert.assertSame;

import com.dalvetro.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The app installs CrashHandler; its toast thread shows "Error:" and the message. */
@RunWith(RobolectricTestRunner.class)
public class CrashTest {

	@Test
	public void appInstallsCrashHandlerWhoseToastShowsTheError() {
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		// as uncaughtException does, without its System.exit; the thread loops forever
		Thread toaster = new CrashToastThread(CrashHandler.getInstance(), "boom");
		// A daemon thread, so the never-ending loop cannot keep the JVM alive after the test.
		toaster.setDaemon(true);
		toaster.start();
		TestSupport.waitFor(() -> "Error:boom".equals(ShadowToast.getTextOfLatestToast()));
	}
}
