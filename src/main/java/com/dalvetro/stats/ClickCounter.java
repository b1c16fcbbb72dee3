/*
 * Keeps every usage total as a long in one private preferences file. The key prefix (click., call.
 * or time.) separates button clicks, page openings and milliseconds shown. Every increment reads
 * the stored value, adds to it and commits at once under the instance lock, so concurrent adds
 * from CallLogger and PageLogger don't overwrite each other. The read methods strip the prefix and
 * return fresh maps. reset wipes the whole file.
 */
package com.dalvetro.stats;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvetro.DalvetroWeather.MyApplet;

import java.util.HashMap;
import java.util.Map;

/**
 * Usage counts kept in the preferences file "stats" until they are uploaded: the clicks, and per
 * page its openings and the time it was shown. Keys carry a prefix telling which kind they are.
 */
public final class ClickCounter {

	private static final String CLICK = "click.";
	private static final String CALL = "call.";
	private static final String TIME = "time.";

	private SharedPreferences prefs = null;

	private ClickCounter() {
		prefs = MyApplet.getInstance().getSharedPreferences("stats", Context.MODE_PRIVATE);
	}

	/**
	 * Created when the class loads, so MyApplet must already have an instance.
	 */
	private static final ClickCounter INSTANCE = new ClickCounter();

	public static ClickCounter getInstance() {
		return INSTANCE;
	}

	public final void countHelp() {
		add(CLICK + "help", 1);
	}

	public final void countWinfo() {
		add(CLICK + "winfo", 1);
	}

	public final void countWweather() {
		add(CLICK + "wweather", 1);
	}

	public final void countNotify() {
		add(CLICK + "notify", 1);
	}

	public final void countAppOpen() {
		add(CLICK + "appopen", 1);
	}

	final void addPageCalls(String pageId, long calls) {
		add(CALL + pageId, calls);
	}

	final void addPageTime(String pageId, long millis) {
		add(TIME + pageId, millis);
	}

	/**
	 * Click name -> count, for the clicks counted since the last reset.
	 */
	public final Map<String, Long> getClickCounts() {
		return read(CLICK);
	}

	/**
	 * Page id -> openings.
	 */
	public final Map<String, Long> getPageCalls() {
		return read(CALL);
	}

	/**
	 * Page id -> milliseconds shown.
	 */
	public final Map<String, Long> getPageTimes() {
		return read(TIME);
	}

	/**
	 * Drops every count, once they have been uploaded.
	 */
	public final synchronized void reset() {
		prefs.edit().clear().commit();
	}

	private synchronized void add(String key, long amount) {
		// A missing key reads as 0, so the first add stores just the amount: addPageTime("home",
		// 1500) on an empty file stores time.home = 1500, and a later 500 makes it 2000.
		prefs.edit().putLong(key, prefs.getLong(key, 0) + amount).commit();
	}

	private synchronized Map<String, Long> read(String prefix) {
		Map<String, Long> result = new HashMap<String, Long>();
		for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
			// The type check skips values of any other type in the file, so the cast below cannot
			// fail.
			if (entry.getKey().startsWith(prefix) && entry.getValue() instanceof Long) {
				result.put(entry.getKey().substring(prefix.length()), (Long) entry.getValue());
			}
		}
		return result;
	}
}
