/*
 * WebView client used by HelpAboutActivity.
 */
package com.dalvetro.DalvetroWeather;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HelpWebViewClient extends WebViewClient {

	private HelpAboutActivity activity = null;

	HelpWebViewClient(HelpAboutActivity activity) {
		this.activity = activity;
	}

	// links of the help/about page open in the same view
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true stops WebView from handing the link to another
		// app. No URL is filtered out.
		view.loadUrl(url);
		return true;
	}
}
