/*
 * Buffers how often each page was opened in a map, under the object's lock. flushCalls moves the
 * whole batch into ClickCounter's stored totals and then empties the buffer, so each opening is
 * added once.
 */
package com.dalvetro.stats;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts page openings in memory; flushCalls adds them to ClickCounter's persisted counts. Safe
 * to call from any thread.
 */
public final class CallLogger {

	private final Map<String, Long> calls = new HashMap<String, Long>();

	public CallLogger(Context context) {
		// Nothing to keep from the context: the counts are persisted through ClickCounter, which
		// uses the application's preferences.
	}

	/**
	 * Records one opening of the page; pages without an id are not counted.
	 */
	public final synchronized void logCall(String pageId) {
		if (pageId == null || pageId.length() == 0) {
			return;
		}
		Long count = calls.get(pageId);
		// The first opening stores 1; a page with 4 buffered openings becomes 5.
		calls.put(pageId, Long.valueOf(count == null ? 1 : count.longValue() + 1));
	}

	public final synchronized void flushCalls() {
		ClickCounter counter = ClickCounter.getInstance();
		for (Map.Entry<String, Long> entry : calls.entrySet()) {
			counter.addPageCalls(entry.getKey(), entry.getValue().longValue());
		}
		calls.clear();
	}
}
