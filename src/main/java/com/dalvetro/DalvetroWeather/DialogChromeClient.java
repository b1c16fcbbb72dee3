/*
 * Each dialog's buttons get a listener that holds the page's JsResult, so the script stays paused
 * until the user answers. Returning true tells the WebView not to show a dialog of its own.
 */
package com.dalvetro.DalvetroWeather;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

// shows the page's alert, confirm and prompt as dialogs of the detail's activity
final class DialogChromeClient extends WebChromeClient {

	private DetailView view = null;

	DialogChromeClient(DetailView view) {
		this.view = view;
	}

	@Override
	public final boolean onJsAlert(WebView webView, String url, String message,
			JsResult result) {
		// The dialog uses the detail's activity as its context, not the WebView's.
		AlertDialog.Builder builder = new AlertDialog.Builder(view.activity);
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok, new JsAlertListener(this, result));
		// the script waits for an answer, so the dialog closes through its button only
		builder.setCancelable(false);
		builder.create().show();
		return true;
	}

	@Override
	public final boolean onJsConfirm(WebView webView, String url, String message,
			JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(view.activity);
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok, new JsConfirmListener(this, result));
		builder.setNegativeButton(android.R.string.cancel, new JsConfirmCancelListener(this,
				result));
		// The confirm dialog is not cancelable, for the same reason as the alert.
		builder.setCancelable(false);
		builder.create().show();
		return true;
	}

	@Override
	public final boolean onJsPrompt(WebView webView, String url, String message,
			String defaultValue, JsPromptResult result) {
		// Inflated without a parent. The text field starts with the script's default value.
		View promptView = LayoutInflater.from(view.activity).inflate(R.layout.js_prompt, null);
		EditText editText = (EditText) promptView.findViewById(R.id.EditText_PROM);
		editText.setText(defaultValue);
		AlertDialog.Builder builder = new AlertDialog.Builder(view.activity);
		builder.setMessage(message);
		builder.setView(promptView);
		builder.setPositiveButton(android.R.string.ok, new JsPromptConfirmListener(this,
				promptView, result));
		builder.setNegativeButton(android.R.string.cancel, new JsPromptNegativeListener(this,
				result));
		// Unlike the alert and the confirm dialog, the prompt stays cancelable. A back press or
		// outside tap still answers the script, through JsPromptDismissListener with the same
		// result.
		builder.setOnCancelListener(new JsPromptDismissListener(this, result));
		builder.create().show();
		return true;
	}
}
