/*
 * Dialog button handler that stores the offered version in UpdateConfig, then clears MyApplet's
 * update info.
 */
package com.dalvetro.DalvetroWeather;

import android.content.DialogInterface;

import com.dalvetro.data.UpdateConfig;

final class UpdateNoTipListener implements DialogInterface.OnClickListener {

	private MainActivity activity = null;

	UpdateNoTipListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Reads the version from MyApplet's update info, so it must run before the next line sets
		// that info to null.
		new UpdateConfig(activity).setVersion(MyApplet.getInstance().getUpdateInfo().version);
		MyApplet.getInstance().setUpdateInfo(null);
	}
}
