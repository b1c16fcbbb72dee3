/*
 * Web view client for WebViewActivity that hides the loading layer and refreshes the navigation
 * buttons when a page finishes.
 */
package com.dalvetro.DalvetroWeather;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PageWebViewClient extends WebViewClient {

	private WebViewActivity activity = null;

	PageWebViewClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		activity.loadingView.setVisibility(View.GONE);
		WebViewActivity.updateNavigationButtons(activity);
		super.onPageFinished(view, url);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every link loads in this same web view, and its URL is stored so RetryClickListener can
		// reload it. Returning true tells WebView the load is already handled.
		activity.url = url;
		view.loadUrl(url);
		return true;
	}
}
