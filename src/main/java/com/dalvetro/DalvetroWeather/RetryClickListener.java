/*
 * Retry handler that shows WebViewActivity's loading layer again and reloads the URL stored in
 * activity.url.
 */
package com.dalvetro.DalvetroWeather;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

	private WebViewActivity activity = null;

	RetryClickListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.webView.loadUrl(activity.url);
	}
}
