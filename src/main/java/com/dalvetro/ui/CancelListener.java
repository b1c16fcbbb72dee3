/*
 * When the picker dialog is cancelled, stops any running locator, hides the progress bar,
 * dismisses the dialog and closes the city database.
 */
package com.dalvetro.ui;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
	private CityPickerDialog picker;

	CancelListener(CityPickerDialog p) {
		this.picker = p;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		picker.stopLocating();
		picker.dismissDialog();
	}
}
