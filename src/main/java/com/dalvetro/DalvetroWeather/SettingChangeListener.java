/*
 * City callback for the settings screen. It always updates the city summary, but it saves and
 * broadcasts only when the city or its code really changed.
 */
package com.dalvetro.DalvetroWeather;

import android.content.Intent;

import com.dalvetro.data.CitySettings;
import com.dalvetro.ui.CityCallback;

final class SettingChangeListener implements CityCallback {

	private SettingActivity activity = null;

	SettingChangeListener(final SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCitySelected(String city, String cityCode) {
		String changed = (city == null ? "" : city);
		SettingActivity.setCitySummary(activity, changed);
		// Example: picking the city and code already stored updates only the summary, so no adress
		// broadcast triggers a reload.
		if (!changed.equals(activity.cityInfo.city)
				|| !cityCode.equals(activity.cityInfo.cityId)) {
			activity.cityInfo.city = changed;
			activity.cityInfo.cityId = cityCode;
			CitySettings.getInstance().saveCity(changed, cityCode);
			activity.sendBroadcast(new Intent("com.dalvetro.tniceweather.adress"));
		}
	}
}
