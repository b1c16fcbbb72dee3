/*
 * Dialog button handler that turns MyApplet's auto-locate off, the opposite of
 * AddressSaveListener.
 */
package com.dalvetro.DalvetroWeather;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {

	private MainActivity activity = null;

	NegativeClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// close the AutoLocate;
		MyApplet.getInstance().setAutoLocateEnabled(false);
	}

}
