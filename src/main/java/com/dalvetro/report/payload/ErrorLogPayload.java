package com.dalvetro.report.payload;

import com.dalvetro.logging.Logcat;
import com.dalvetro.request.RequestPayload;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Body of an ErrorLog request: the error lines of the log, an empty array when it cannot be read.
 */
public final class ErrorLogPayload extends RequestPayload {

	@Override
	protected final void putFields(JSONObject json) throws JSONException {
		JSONArray lines = new JSONArray();
		List log = Logcat.readLog("E");
		if (log != null) {
			for (Object line : log) {
				lines.put(String.valueOf(line));
			}
		}
		json.put("log", lines);
	}
}
