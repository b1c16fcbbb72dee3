/*
 * Finishes the BaseActivity it was built for on any broadcast it receives. The context and the
 * intent's extras are not read.
 */
package com.dalvetro.DalvetroWeather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ExitReceiver extends BroadcastReceiver {

	private BaseActivity activity = null;

	ExitReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	// the exit broadcast (the only action BaseActivity registers it for) closes the activity
	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
