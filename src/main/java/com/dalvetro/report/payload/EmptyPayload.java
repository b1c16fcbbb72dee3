package com.dalvetro.report.payload;

import com.dalvetro.request.RequestPayload;

import org.json.JSONObject;

/**
 * Body with only the common fields.
 */
public final class EmptyPayload extends RequestPayload {

	@Override
	protected final void putFields(JSONObject json) {
	}
}
