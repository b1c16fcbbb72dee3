/*
 * Counts clicks and page calls through ClickCounter and CallLogger, then checks
 * StatsUploader.uploadAll against the local server, which adds one line per upload to an
 * endpoint's .log file under its store directory. The upload flags start off and come on through
 * UpdateService's refresh. After that each upload adds a line to Stats, AppList and ErrorLog,
 * while DeviceInfo is sent only the first time.
 */
package com.dalvetro.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalvetro.TestSupport;
import com.dalvetro.data.CitySettings;
import com.dalvetro.data.InstallInfo;
import com.dalvetro.data.UploadConfig;
import com.dalvetro.widget.UpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** The counts add up; uploadAll sends what the server's flags allow, device info once. */
@RunWith(RobolectricTestRunner.class)
public class StatsUploadTest {

	@Test
	public void countsAddUpAndEachAllowedUploadIsStoredDeviceInfoOnce() throws Exception {
		File store = new File(TestSupport.startServer(), "store");
		ClickCounter counter = ClickCounter.getInstance();
		// reset clears any counts left in the singleton by earlier tests.
		counter.reset();
		counter.countHelp();
		counter.countWinfo();
		counter.countWinfo();
		counter.countWweather();
		counter.countNotify();
		counter.countAppOpen();
		CallLogger calls = new CallLogger(RuntimeEnvironment.getApplication());
		calls.logCall("bj-1");
		calls.logCall("bj-1");
		// flushCalls moves the logged calls into the counter's page calls, so two bj-1 calls
		// become 2.
		calls.flushCalls();
		assertEquals(Map.of("help", 1L, "winfo", 2L, "wweather", 1L, "notify", 1L, "appopen", 1L),
				counter.getClickCounts());
		assertEquals(Map.of("bj-1", 2L), counter.getPageCalls());

		// With every flag false this call adds no AppList or ErrorLog line, which is why the
		// counts below reach exactly 1 only after the next call.
		UploadConfig.getInstance().saveUploadFlags(false, false, false, false);
		StatsUploader.uploadAll();
		// the flags come from the Information reply of the service's refresh
		CitySettings.getInstance().saveCity("北京", "101010100");
		Robolectric.buildService(UpdateService.class).create().startCommand(0, 1);
		// Waits until the service's refresh has saved the server's flags.
		TestSupport.waitFor(() -> UploadConfig.getInstance().isUploadDevice());
		StatsUploader.uploadAll();
		// Uploads run in the background, so the test polls. A finished round leaves one AppList
		// and ErrorLog line, marks device info as saved and empties the click counts.
		TestSupport.waitFor(() -> lines(store, "AppList") == 1 && lines(store, "ErrorLog") == 1
				&& InstallInfo.getInstance().isDeviceInfoSaved() && counter.getClickCounts().isEmpty());
		assertEquals(1, lines(store, "DeviceInfo"));
		String stats = Files.readAllLines(new File(store, "Stats.log").toPath()).get(0);
		assertTrue(stats, stats.contains("\"winfo\":2") && stats.contains("\"pagecalls\":{\"bj-1\":2}")
				&& stats.contains("\"channel\":1001"));

		// A second round adds one more line to Stats, AppList and ErrorLog, but DeviceInfo stays
		// at one because it is already saved.
		StatsUploader.uploadAll();
		TestSupport.waitFor(() -> lines(store, "Stats") == 2 && lines(store, "AppList") == 2
				&& lines(store, "ErrorLog") == 2);
		assertEquals(1, lines(store, "DeviceInfo"));
	}

	/**
	 * The number of lines in an endpoint's log, or 0 while the file doesn't exist yet.
	 */
	private static int lines(File store, String endpoint) {
		try {
			List<String> lines = Files.readAllLines(new File(store, endpoint + ".log").toPath());
			return lines.size();
		} catch (Exception missing) {
			return 0;
		}
	}
}
