package com.dalvetro.stats;

import android.os.SystemClock;

/**
 * Times how long a page is shown: markStart when it appears, logPage when it goes.
 */
public final class PageLogger {

	private long start = -1;

	public final void markStart() {
		start = SystemClock.elapsedRealtime();
	}

	/**
	 * Adds the time since markStart to the page's total. Without a start (or after a logPage that
	 * already used it) nothing is added.
	 */
	public final void logPage(String pageId) {
		if (start < 0) {
			return;
		}
		long shown = SystemClock.elapsedRealtime() - start;
		start = -1;
		if (pageId != null && pageId.length() > 0 && shown > 0) {
			ClickCounter.getInstance().addPageTime(pageId, shown);
		}
	}
}
