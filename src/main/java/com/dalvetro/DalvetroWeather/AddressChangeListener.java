/*
 * Persists a city chosen through the CityCallback and broadcasts the adress action so the main
 * screen reloads its weather.
 */
package com.dalvetro.DalvetroWeather;

import android.content.Intent;

import com.dalvetro.data.CitySettings;
import com.dalvetro.ui.CityCallback;

final class AddressChangeListener implements CityCallback {

	private MainActivity activity = null;

	AddressChangeListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCitySelected(String city, String cityCode) {
		// A null city is saved as an empty string, while cityCode is passed through unchanged.
		String address = (city == null ? "" : city);
		CitySettings.getInstance().saveCity(address, cityCode);
		activity.sendBroadcast(new Intent("com.dalvetro.tniceweather.adress"));
	}
}
