package com.dalvetro.response;

import com.dalvetro.request.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of the Information request: notice, update, upload flags and notification times. Each
 * part is null (the flags false) when the reply lacks it.
 */
public final class NoticeResponse extends ApiResponse {

	private TipInfo notice = null;
	private UpdateInfo update = null;
	private boolean hasUpload = false;
	private boolean uploadLog = false;
	private boolean uploadStats = false;
	private boolean uploadDevice = false;
	private boolean uploadAppinfo = false;
	private TimeConfig time = null;

	@Override
	protected final void parseData(Object data) throws JSONException {
		if (!(data instanceof JSONObject)) {
			throw new JSONException("information data is not an object");
		}
		JSONObject json = (JSONObject) data;
		JSONObject noticeJson = json.optJSONObject("notice");
		if (noticeJson != null) {
			notice = new TipInfo();
			notice.title = noticeJson.optString("title");
			notice.message = noticeJson.optString("message");
		}
		JSONObject updateJson = json.optJSONObject("update");
		if (updateJson != null) {
			update = new UpdateInfo();
			update.version = updateJson.optString("version");
			update.title = updateJson.optString("title");
			update.message = updateJson.optString("message");
			update.downloadUrl = updateJson.optString("url");
			update.force = updateJson.optBoolean("force");
		}
		JSONObject uploadJson = json.optJSONObject("upload");
		if (uploadJson != null) {
			hasUpload = true;
			uploadLog = uploadJson.optBoolean("log");
			uploadStats = uploadJson.optBoolean("stats");
			uploadDevice = uploadJson.optBoolean("device");
			uploadAppinfo = uploadJson.optBoolean("appinfo");
		}
		JSONObject timeJson = json.optJSONObject("time");
		if (timeJson != null) {
			time = new TimeConfig();
			time.version = timeJson.optInt("ver");
			time.time = timeJson.optString("time");
		}
	}

	public final TipInfo getNotice() {
		return notice;
	}

	public final UpdateInfo getUpdate() {
		return update;
	}

	/**
	 * True when the reply carried the upload flags, so they should be saved.
	 */
	public final boolean hasUpload() {
		return hasUpload;
	}

	public final boolean getUploadLog() {
		return uploadLog;
	}

	public final boolean getUploadStats() {
		return uploadStats;
	}

	public final boolean getUploadDevice() {
		return uploadDevice;
	}

	public final boolean getUploadAppinfo() {
		return uploadAppinfo;
	}

	public final TimeConfig getTime() {
		return time;
	}
}
