package com.dalvetro.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply envelope {"code", "message", "data"}; subclasses read the data in parseData.
 */
public abstract class ApiResponse {

	protected int code = -1;
	protected String message = null;

	public void parse(String cmd, byte[] data) {
		try {
			JSONObject json = new JSONObject(new String(data, "UTF-8"));
			code = json.getInt("code");
			message = json.optString("message");
			if (code == 0 && json.has("data")) {
				parseData(json.get("data"));
			}
		} catch (Exception e) {
			code = -1;
		}
	}

	protected void parseData(Object data) throws JSONException {
	}

	public boolean isOk() {
		return code == 0;
	}

	public final int getCode() {
		return code;
	}
}
