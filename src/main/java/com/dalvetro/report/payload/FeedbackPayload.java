package com.dalvetro.report.payload;

import com.dalvetro.request.RequestPayload;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of a FeedBack request: the user's text, a contact and the chosen city.
 */
public final class FeedbackPayload extends RequestPayload {

	private String content = null;
	private String contact = null;
	private String city = null;

	public final void setFeedback(String content, String contact, String city) {
		this.content = content;
		this.contact = contact;
		this.city = city;
	}

	@Override
	protected final void putFields(JSONObject json) throws JSONException {
		json.put("content", content);
		json.put("contact", contact);
		json.put("city", city);
	}
}
