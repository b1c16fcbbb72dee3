/*
 * Click handler that moves the WebViewActivity's web view back one entry in its history.
 */
package com.dalvetro.DalvetroWeather;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	private WebViewActivity activity = null;

	BackClickListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.webView.goBack();
	}
}
