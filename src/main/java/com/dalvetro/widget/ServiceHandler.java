/*
 * Runs UpdateService's two timers on the main looper. MSG_REFRESH triggers a refresh, and that
 * refresh re-arms this timer.
 */
package com.dalvetro.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalvetro.data.AppSettings;

final class ServiceHandler extends Handler {

	static final int MSG_REFRESH = 1;
	static final int MSG_NOTIFY = 2;

	private UpdateService service = null;

	ServiceHandler(UpdateService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_REFRESH:
			// the settings send nothing when auto-update is switched off: the periodic refresh stops here
			if (AppSettings.getInstance().isUpdateEnabled()) {
				service.refresh();
			}
			break;
		case MSG_NOTIFY:
			if (AppSettings.getInstance().isNotifyEnabled()) {
				service.showNotification();
			}
			// The notification is rescheduled whether or not it was shown, so switching
			// notifications back on needs no new schedule.
			service.scheduleNotification();
			break;
		default:
			break;
		}
	}
}
