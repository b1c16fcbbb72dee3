/*
 * Measures one visit on the monotonic elapsed-realtime clock, which system clock changes don't
 * affect, and adds the visit to ClickCounter's time total. A start of -1 marks the measurement as
 * used.
 */
package com.dalvetro.stats;

import android.os.SystemClock;

/**
 * Times how long a page is shown: from its creation or markStart, until logPage.
 */
public final class PageLogger {

	private long start = SystemClock.elapsedRealtime();

	public final void markStart() {
		start = SystemClock.elapsedRealtime();
	}

	/**
	 * Adds the time since the start to the page's total. After a logPage that already used it,
	 * nothing is added until the next markStart.
	 */
	public final void logPage(String pageId) {
		if (start < 0) {
			return;
		}
		long shown = SystemClock.elapsedRealtime() - start;
		start = -1;
		// Unnamed pages and visits of zero length add nothing, but they still use up the start.
		if (pageId != null && pageId.length() > 0 && shown > 0) {
			ClickCounter.getInstance().addPageTime(pageId, shown);
		}
	}
}
