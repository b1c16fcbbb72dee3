package com.dalvetro.DalvetroWeather;

import android.content.DialogInterface;

import com.dalvetro.response.UpdateInfo;
import com.dalvetro.util.IntentUtil;

final class CityDeleteListener implements DialogInterface.OnClickListener {

	private final UpdateInfo city;
	private MainActivity activity = null;

	CityDeleteListener(MainActivity activity, UpdateInfo city) {
		this.activity = activity;
		this.city = city;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		IntentUtil.openUrl(activity, city.downloadUrl);
		MyApplet.getInstance().setUpdateInfo((UpdateInfo) null);
	}
}
