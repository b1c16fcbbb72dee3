/*
 * Unpacks the Information reply into the app's global stores. The notice and the update go into
 * MyApplet, each with its own broadcast. The four upload flags go into UploadConfig when the reply
 * has them, and the notification times go into TimeConfig.
 */
package com.dalvetro.widget;

import com.dalvetro.DalvetroWeather.MyApplet;
import com.dalvetro.data.TimeConfig;
import com.dalvetro.data.UploadConfig;
import com.dalvetro.request.ApiResponse;
import com.dalvetro.request.ResultListener;
import com.dalvetro.response.NoticeResponse;

/**
 * Keeps what the Information reply carries: the notice, the client update, the upload flags and a
 * newer notification time config.
 */
final class InfoResultListener implements ResultListener {

	private UpdateService service = null;

	InfoResultListener(UpdateService service) {
		this.service = service;
	}

	@Override
	public final void onResult(int tag, ApiResponse response) {
		if (response == null || !response.isOk()) {
			return;
		}
		NoticeResponse info = (NoticeResponse) response;
		if (info.getNotice() != null) {
			MyApplet.getInstance().setNotice(info.getNotice());
			service.broadcast("tipinfo");
		}
		if (info.getUpdate() != null) {
			MyApplet.getInstance().setUpdateInfo(info.getUpdate());
			service.broadcast("updateclient");
		}
		if (info.hasUpload()) {
			UploadConfig.getInstance().saveUploadFlags(info.getUploadLog(), info.getUploadStats(),
					info.getUploadDevice(), info.getUploadAppinfo());
		}
		com.dalvetro.response.TimeConfig time = info.getTime();
		// Only a strictly higher version replaces the stored times and reschedules: version 3 over
		// a stored 2 does, while an equal version is ignored.
		if (time != null && time.version > TimeConfig.getInstance().getVersion()) {
			TimeConfig.getInstance().saveTime(time);
			service.scheduleNotification();
		}
	}
}
