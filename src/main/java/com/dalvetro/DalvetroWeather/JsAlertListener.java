/*
 * Button handler for a page's JavaScript alert dialog; confirming the JsResult lets the blocked
 * script continue.
 */
package com.dalvetro.DalvetroWeather;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertListener implements DialogInterface.OnClickListener {

	private final JsResult result;
	private DialogChromeClient owner = null;

	JsAlertListener(final DialogChromeClient owner, final JsResult jsResult) {
		this.owner = owner;
		result = jsResult;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
