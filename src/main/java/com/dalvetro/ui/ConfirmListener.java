/*
 * Closes the location-error alert when its button is pressed, leaving the city picker open for a
 * manual choice.
 */
package com.dalvetro.ui;

import android.content.DialogInterface;

final class ConfirmListener implements
		DialogInterface.OnClickListener {
	private CityPickerDialog picker;

	ConfirmListener(CityPickerDialog p) {
		this.picker = p;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
