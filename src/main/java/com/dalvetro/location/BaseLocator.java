/*
 * start registers FixListener and posts FixTimeout. The first fix, provider disable or timeout
 * ends the run through finish. onFix hands the fix and the current session to a GeocodeTask.
 * report posts a LocationReport to the main handler, which calls deliver. The listener and the
 * handler both run on the main looper, so running and session change only on the main thread. The
 * worker only gets the session number it was given.
 */
package com.dalvetro.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

/**
 * Asks one provider for one fix, then reverse-geocodes it on a worker thread and reports on the
 * main thread. A missing or disabled provider, or no fix within TIMEOUT, reports nulls. The locator
 * is no longer running by the time the callback runs. stop() drops a result still on its way.
 */
abstract class BaseLocator {

	/**
	 * 20000 ms, that is 20 seconds, from start.
	 */
	private static final long TIMEOUT = 20000L;

	/** One geocoder per locale, made once: English gives the pinyin, Chinese the names. */
	final Geocoder englishGeocoder;
	final Geocoder chineseGeocoder;
	private final LocationCallback callback;
	private final String provider;
	private final LocationManager manager;
	/**
	 * Bound to the main looper, so reports posted from the geocoding thread reach the callback on
	 * the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final FixListener fixListener = new FixListener(this);
	private final FixTimeout timeout = new FixTimeout(this);
	private boolean running = false;
	/** Changed by start and stop, so a result belonging to an earlier run is not delivered. */
	private int session = 0;

	BaseLocator(Context context, LocationCallback callback, String provider) {
		this.englishGeocoder = new Geocoder(context, Locale.ENGLISH);
		this.chineseGeocoder = new Geocoder(context, Locale.CHINA);
		this.callback = callback;
		this.provider = provider;
		this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Does nothing while a request is already running.
	 */
	public final void start() {
		if (running) {
			return;
		}
		running = true;
		// A report from an earlier run still in the handler queue now carries an older number and
		// is dropped.
		session++;
		try {
			if (manager != null && manager.getAllProviders().contains(provider)
					&& manager.isProviderEnabled(provider)) {
				// Zero time and distance ask for updates as soon as the provider has them. Only
				// the first one is used.
				manager.requestLocationUpdates(provider, 0L, 0f, fixListener, Looper.getMainLooper());
				handler.postDelayed(timeout, TIMEOUT);
				return;
			}
		} catch (RuntimeException e) {
			// A missing location permission or provider ends up as a failure below.
		}
		// report posts through the handler, so the callback never runs inside start itself.
		fail();
	}

	/**
	 * Stops listening; no result of this run is reported afterwards.
	 */
	public final void stop() {
		// Increasing the session first makes pending reports stale. For example, a run with
		// session 3 that is stopped moves to 4, so GeocodeTask's later report for 3 is dropped.
		session++;
		finish();
	}

	public final boolean isRunning() {
		return running;
	}

	final void onFix(Location location) {
		if (!running) {
			return;
		}
		// Ends the run before geocoding, so later fixes return early above, and deliver sees
		// running as false.
		finish();
		new Thread(new GeocodeTask(this, session, location)).start();
	}

	/**
	 * No fix: stops and reports nulls on the main thread.
	 */
	final void fail() {
		finish();
		report(session, null, null, null);
	}

	/**
	 * May be called from any thread; the callback runs on the main thread.
	 */
	final void report(int forSession, String pinyin, String city, String address) {
		handler.post(new LocationReport(this, forSession, pinyin, city, address));
	}

	final void deliver(int forSession, String pinyin, String city, String address) {
		// For example, if run 1's report is queued and start begins run 2, session becomes 2 and
		// running becomes true, so deliver(1) passes nothing on.
		if (forSession == session && !running) {
			callback.onLocation(pinyin, city, address);
		}
	}

	private void finish() {
		running = false;
		// Removing the timeout matters because FixTimeout checks only isRunning. A leftover
		// timeout would otherwise fail a later run.
		handler.removeCallbacks(timeout);
		if (manager != null) {
			try {
				manager.removeUpdates(fixListener);
			} catch (RuntimeException e) {
				// Nothing was registered when the request itself failed.
			}
		}
	}
}
