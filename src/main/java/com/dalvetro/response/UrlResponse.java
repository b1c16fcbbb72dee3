package com.dalvetro.response;

import com.dalvetro.request.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply carrying one URL, as the Picture request gets it. Null when the reply had none.
 */
public final class UrlResponse extends ApiResponse {

	private String url = null;

	@Override
	protected final void parseData(Object data) throws JSONException {
		if (data instanceof JSONObject) {
			url = ((JSONObject) data).optString("url", null);
		}
	}

	public final String getUrl() {
		return url;
	}
}
