/*
 * Dialog button handler for an offered update. It opens the captured update's download URL, then
 * clears the update info held by MyApplet.
 */
package com.dalvetro.DalvetroWeather;

import android.content.DialogInterface;

import com.dalvetro.response.UpdateInfo;
import com.dalvetro.util.IntentUtil;

final class UpdateAppListener implements DialogInterface.OnClickListener {

	private final UpdateInfo updateInfo;
	private MainActivity activity = null;

	UpdateAppListener(MainActivity activity, UpdateInfo updateInfo) {
		this.activity = activity;
		this.updateInfo = updateInfo;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The URL comes from the captured object, so clearing MyApplet's copy afterwards does not
		// affect it.
		IntentUtil.openUrl(activity, updateInfo.downloadUrl);
		MyApplet.getInstance().setUpdateInfo(null);
	}
}
