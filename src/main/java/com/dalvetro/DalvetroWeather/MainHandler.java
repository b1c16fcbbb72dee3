/*
 * Handler for MainActivity that opens the city picker, with false as its second argument, when
 * message 1 arrives; it ignores other messages.
 */
package com.dalvetro.DalvetroWeather;

import android.os.Handler;
import android.os.Message;

final class MainHandler extends Handler {

	private MainActivity activity = null;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			MainActivity.showCityPicker(activity, false);
			break;
		default:
			break;
		}
	}
}
