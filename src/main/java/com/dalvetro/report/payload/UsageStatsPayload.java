package com.dalvetro.report.payload;

import com.dalvetro.request.RequestPayload;
import com.dalvetro.stats.ClickCounter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Body of a Stats request: each click count as its own field (help winfo wweather notify
 * appopen), then "pagecalls" and "pagetimes" (milliseconds), objects keyed by page id.
 */
public final class UsageStatsPayload extends RequestPayload {

	@Override
	protected final void putFields(JSONObject json) throws JSONException {
		ClickCounter counter = ClickCounter.getInstance();
		for (Map.Entry<String, Long> entry : counter.getClickCounts().entrySet()) {
			json.put(entry.getKey(), entry.getValue().longValue());
		}
		json.put("pagecalls", new JSONObject(counter.getPageCalls()));
		json.put("pagetimes", new JSONObject(counter.getPageTimes()));
	}
}
