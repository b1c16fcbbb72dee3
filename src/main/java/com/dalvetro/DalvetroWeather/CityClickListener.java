/*
 * Opens the main screen's city picker on a tap by calling MainActivity.showCityPicker with true.
 */
package com.dalvetro.DalvetroWeather;

import android.view.View;

final class CityClickListener implements View.OnClickListener {

	private MainActivity activity = null;

	CityClickListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		MainActivity.showCityPicker(activity, true);
	}
}
