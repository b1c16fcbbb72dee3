/*
 * Negative button of a JavaScript prompt; cancelling the JsPromptResult makes the page's prompt()
 * return null.
 */
package com.dalvetro.DalvetroWeather;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

final class JsPromptNegativeListener implements DialogInterface.OnClickListener {

	private final JsPromptResult result;
	private DialogChromeClient owner = null;

	JsPromptNegativeListener(final DialogChromeClient owner,
			final JsPromptResult jsPromptResult) {
		this.owner = owner;
		result = jsPromptResult;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}
}
