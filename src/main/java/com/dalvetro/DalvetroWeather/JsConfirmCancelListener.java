/*
 * Negative button of a page's JavaScript confirm dialog; cancelling the JsResult makes the
 * script's confirm() return false.
 */
package com.dalvetro.DalvetroWeather;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmCancelListener implements DialogInterface.OnClickListener {

	private final JsResult result;
	private DialogChromeClient owner = null;

	JsConfirmCancelListener(final DialogChromeClient owner, final JsResult jsResult) {
		this.owner = owner;
		result = jsResult;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}
}
