package com.dalvetro.DalvetroWeather;

import android.content.DialogInterface;

import com.dalvetro.response.UpdateInfo;
import com.dalvetro.data.UpdateConfig;

final class CityClearListener implements DialogInterface.OnClickListener {

	private MainActivity activity = null;

	CityClearListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		UpdateConfig config = new UpdateConfig(activity);
		String vs = MyApplet.getInstance().getUpdateInfo().version;
		config.setVersion(vs);
		MyApplet.getInstance().setUpdateInfo((UpdateInfo) null);
	}
}
