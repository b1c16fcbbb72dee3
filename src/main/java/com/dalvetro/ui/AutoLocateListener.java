/*
 * Handles a tap on the picker's locate text by showing its progress bar and starting both
 * locators, whose results arrive in CityPickerDialog.onLocation.
 */
package com.dalvetro.ui;

import android.view.View;

final class AutoLocateListener implements View.OnClickListener {

	private CityPickerDialog picker;

	AutoLocateListener(CityPickerDialog p) {
		this.picker = p;
	}

	@Override
	public final void onClick(View v) {
		this.picker.progressBar.setVisibility(View.VISIBLE);
		picker.gpsLocator.start();
		picker.netLocator.start();
	}
}
