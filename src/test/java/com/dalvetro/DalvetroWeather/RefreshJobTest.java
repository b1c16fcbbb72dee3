/*
 * Starts the main screen for a saved city with its update service running, and waits for the first
 * temperature to show. It then edits the server's copy of cities.json on disk so that the same
 * city reports a new temperature. Finally it taps the menu item at Menu.FIRST + 5 and waits until
 * the screen shows that new value.
 */
package com.dalvetro.DalvetroWeather;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

import com.dalvetro.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;

/** The menu's Refresh asks the server again and shows what it now says. */
@RunWith(RobolectricTestRunner.class)
public class RefreshJobTest {

	@Test
	public void menuRefreshShowsTheServersNewWeather() throws Exception {
		MainActivity a = TestSupport.startMain("上海", "101020100", true).get();
		TestSupport.waitFor(() -> "9°".equals(a.tempText.getText().toString()));
		Path cities = TestSupport.DATA.toPath().resolve("cities.json");
		// The edit is made in place in TestSupport.DATA, which lasts for the whole JVM, so later
		// tests in the same process read 12 too. If the file does not contain the quoted "9",
		// replace changes nothing and the wait below times out.
		Files.write(cities, new String(Files.readAllBytes(cities), UTF_8).replace("\"9\"", "\"12\"").getBytes(UTF_8));
		shadowOf(a).clickMenuItem(Menu.FIRST + 5);
		TestSupport.waitFor(() -> "12°".equals(a.tempText.getText().toString()));
	}
}
