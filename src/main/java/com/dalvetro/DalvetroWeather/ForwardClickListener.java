/*
 * Click handler that moves the WebViewActivity's web view forward one entry in its history, the
 * counterpart of BackClickListener.
 */
package com.dalvetro.DalvetroWeather;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {

	private WebViewActivity activity = null;

	ForwardClickListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.webView.goForward();
	}
}
