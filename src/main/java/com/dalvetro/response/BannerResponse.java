package com.dalvetro.response;

import com.dalvetro.request.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of the Promotion request. The banner is null when the reply had none.
 */
public final class BannerResponse extends ApiResponse {

	private Banner banner = null;

	@Override
	protected final void parseData(Object data) throws JSONException {
		if (data instanceof JSONObject) {
			JSONObject json = (JSONObject) data;
			banner = new Banner();
			banner.info = json.optString("info");
			banner.url = json.optString("url");
		}
	}

	public final Banner getBanner() {
		return banner;
	}
}
