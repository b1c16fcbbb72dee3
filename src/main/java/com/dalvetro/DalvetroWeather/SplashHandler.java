/*
 * Handler that ends the splash screen when message 1 arrives and ignores other messages.
 */
package com.dalvetro.DalvetroWeather;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalvetro.net.NetworkStatus;

final class SplashHandler extends Handler {

	private SplashActivity activity = null;

	SplashHandler(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// When offline, the main screen opens only if a weather list is already stored;
			// otherwise a long network error toast shows. Either way the splash activity finishes.
			if (!NetworkStatus.isConnected(activity)) {
				if (SplashActivity.hasWeatherList(activity)) {
					SplashActivity.startMain(activity);
				} else {
					Toast.makeText(activity, R.string.net_error_advise,
							Toast.LENGTH_LONG).show();
				}
				activity.finish();
			} else {
				SplashActivity.startMain(activity);
				activity.finish();
			}
			break;
		default:
			break;
		}
	}
}
