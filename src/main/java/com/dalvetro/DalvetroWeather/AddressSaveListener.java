/*
 * Dialog button handler that saves the city and id captured at construction, broadcasts the adress
 * action, and then turns MyApplet's auto-locate on.
 */
package com.dalvetro.DalvetroWeather;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalvetro.data.CitySettings;

final class AddressSaveListener implements DialogInterface.OnClickListener {

	private final String city;
	private final String cityId;
	private MainActivity activity = null;

	AddressSaveListener(MainActivity activity, String city, String cityId) {
		this.activity = activity;
		this.city = city;
		this.cityId = cityId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// save city
		CitySettings.getInstance().saveCity(city, cityId);
		// The broadcast goes out after the save, so MainReceiver reads the new city when it
		// reloads.
		activity.sendBroadcast(new Intent("com.dalvetro.tniceweather.adress"));
		// open the AutoLocate;
		MyApplet.getInstance().setAutoLocateEnabled(true);
	}
}
