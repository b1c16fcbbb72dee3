/*
 * Cancel listener for the prompt dialog. Closing it with back or an outside touch still answers
 * the script, and prompt() returns null.
 */
package com.dalvetro.DalvetroWeather;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

final class JsPromptDismissListener implements DialogInterface.OnCancelListener {

	private final JsPromptResult result;
	private DialogChromeClient owner = null;

	JsPromptDismissListener(final DialogChromeClient owner, final JsPromptResult jsPromptResult) {
		this.owner = owner;
		result = jsPromptResult;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		result.cancel();
	}

}
