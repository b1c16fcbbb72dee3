/*
 * Shared fixtures for the Robolectric tests. startServer starts WeatherServer once per JVM on a
 * per-process copy of its data and routes the app's HTTP traffic there through http.proxyHost.
 * startMain builds on it to launch MainActivity with a saved city and, if asked, runs the
 * UpdateService the activity requests. showList and tapRow drive the page list, and waitFor lets
 * the main looper run until replies from background threads arrive.
 */
package com.dalvetro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ListView;

import com.dalvetro.DalvetroWeather.MainActivity;
import com.dalvetro.DalvetroWeather.MyApplet;
import com.dalvetro.DalvetroWeather.R;
import com.dalvetro.data.CitySettings;
import com.dalvetro.data.GuideStore;
import com.dalvetro.model.Page;
import com.dalvetro.widget.UpdateService;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Stack;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import weatherserver.WeatherServer;

/**
 * Starts the weather server's stand-in on port 80 of the loopback address test.proxyHost (default
 * 127.0.0.1) (once per JVM, on a copy of its data that
 * a test may change) and points the app's proxy there; waits for replies on the main looper.
 */
public final class TestSupport {

	/**
	 * Named by process id, so separate JVMs never share edits, while tests in one JVM see each
	 * other's changes to the data.
	 */
	public static final File DATA = new File("target/ws-data-" + ProcessHandle.current().pid());

	private TestSupport() {
	}

	public static File startServer() throws IOException {
		// the host's clock: Robolectric's starts at 1970
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		// Every request the app makes goes through this host as a proxy, where the server listens
		// on port 80.
		String host = System.getProperty("test.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyHost", host);
		// Copies only when the directory is missing, so data edited by an earlier test in this JVM
		// is kept rather than reset.
		if (!DATA.exists()) {
			copy(new File("stubs/weather-server/data"), DATA);
		}
		try {
			// Only BindException is swallowed; any other IOException from starting the server
			// fails the calling test.
			WeatherServer.start(host, 80, DATA, new File(DATA, "store"));
		} catch (BindException alreadyRunning) {
			// started by an earlier test of this JVM
		}
		return DATA;
	}

	/**
	 * Copies recursively, creating directories as it goes and overwriting files that already
	 * exist.
	 */
	private static void copy(File from, File to) throws IOException {
		to.mkdirs();
		for (File f : from.listFiles()) {
			if (f.isDirectory()) {
				copy(f, new File(to, f.getName()));
			} else {
				Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	/** The main screen with the guide seen and the city saved; with service, the service it starts. */
	public static ActivityController<MainActivity> startMain(String city, String id, boolean service) throws IOException {
		// The guide flag and city are stored before setup() so the activity's creation already
		// sees them.
		startServer();
		Application app = RuntimeEnvironment.getApplication();
		new GuideStore(app).setGuide(true);
		CitySettings.getInstance().saveCity(city, id);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// getNextStartedService takes the intent the activity queued. The service is then built
		// from it and given onCreate and onStartCommand with flags 0 and startId 1.
		if (service) {
			Robolectric.buildService(UpdateService.class, shadowOf(app).getNextStartedService()).create()
					.startCommand(0, 1);
		}
		return main;
	}

	/** MainActivity's list, with the city's pages shown. */
	public static ListView showList(String city, String cityId) throws IOException {
		// Empties the shared page stack so the wait below only passes on pages loaded by this
		// start, not ones left by an earlier test.
		MyApplet.getStackCache().setItems(new Stack<Page>());
		ListView list = (ListView) startMain(city, cityId, true).get().findViewById(R.id.list_View);
		waitFor(() -> MyApplet.getStackCache().getCount() > 0 && list.getAdapter().getCount() > 0);
		return list;
	}

	/** Taps the list row; the activity it started, or null. */
	public static Intent tapRow(ListView list, int row) {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// Earlier started activities are cleared so that the intent returned, or null, comes from
		// this click alone; the row number is passed as both position and id.
		app.clearNextStartedActivities();
		list.performItemClick(null, row, row);
		return app.getNextStartedActivity();
	}

	/** Runs the main looper until the condition holds, for at most 20 seconds. */
	public static void waitFor(BooleanSupplier condition) {
		// The deadline is 20 s of wall-clock time. Each pass runs the due main-looper tasks, tests
		// the condition, and sleeps 50 ms so that network threads can progress.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
