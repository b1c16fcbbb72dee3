package com.dalvetro.report.payload;

import com.dalvetro.request.RequestPayload;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request body with one own field, "id".
 */
public class BaseIdPayload extends RequestPayload {

	private String id = null;

	public final void setId(String id) {
		this.id = id;
	}

	public final String getId() {
		return id;
	}

	@Override
	protected final void putFields(JSONObject json) throws JSONException {
		json.put("id", id);
	}
}
