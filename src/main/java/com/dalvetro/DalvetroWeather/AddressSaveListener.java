package com.dalvetro.DalvetroWeather;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalvetro.data.CitySettings;

final class AddressSaveListener implements DialogInterface.OnClickListener {

	private final String address;
	private final String detail;
	private MainActivity activity = null;

	AddressSaveListener(MainActivity activity, String address, String detail) {
		this.activity = activity;
		this.address = address;
		this.detail = detail;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// save city
		CitySettings.getInstance().saveCity(address, detail);
		activity.sendBroadcast(new Intent("com.dalvetro.tniceweather.adress"));
		// open the AutoLoate;
		MyApplet.getInstance().setAutoLocateEnabled(true);
	}
}
