/*
 * Positive button of a JavaScript prompt: it reads the text typed into the popup's EditText_PROM
 * field and returns it to the script as prompt()'s value.
 */
package com.dalvetro.DalvetroWeather;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.JsPromptResult;
import android.widget.EditText;

final class JsPromptConfirmListener implements DialogInterface.OnClickListener {

	private final View view;
	private final JsPromptResult result;
	private DialogChromeClient owner = null;

	JsPromptConfirmListener(final DialogChromeClient owner, final View popupView,
			final JsPromptResult jsPromptResult) {
		this.owner = owner;
		view = popupView;
		result = jsPromptResult;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The view must be the inflated prompt layout that holds this field, or the lookup returns
		// null.
		EditText editText = (EditText) view.findViewById(R.id.EditText_PROM);
		String value = editText.getText().toString();
		result.confirm(value);
	}
}
