/*
 * Dialog button handler whose click does nothing, so the dialog just closes with the button's
 * default behaviour.
 */
package com.dalvetro.DalvetroWeather;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

	private MainActivity activity = null;

	DialogDismissListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		// nothing
	}
}
