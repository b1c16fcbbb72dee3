/*
 * Chrome client for WebViewActivity whose progress callback passes straight to the default
 * WebChromeClient behaviour.
 */
package com.dalvetro.DalvetroWeather;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PageChromeClient extends WebChromeClient {

	private WebViewActivity activity = null;

	PageChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}
}
