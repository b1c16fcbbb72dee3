/*
 * Hides the detail view's loading indicator on message code 0 and ignores every other code. It
 * handles messages on the looper of the thread that created it.
 */
package com.dalvetro.DalvetroWeather;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class HideProgressHandler extends Handler {

	private DetailView view = null;

	HideProgressHandler(DetailView view) {
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			view.loadingView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
