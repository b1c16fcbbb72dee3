/*
 * WebView client for the detail page. It hides the loading indicator when a page finishes and
 * takes every link out of the WebView.
 */
package com.dalvetro.DalvetroWeather;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

final class PageLoadClient extends WebViewClient {

	private static final String[] PICTURE_ENDINGS = { ".jpg", ".jpeg", ".png", ".gif" };

	private DetailView view = null;

	PageLoadClient(DetailView view) {
		this.view = view;
	}

	@Override
	public final void onPageFinished(WebView webView, String url) {
		view.loadingView.setVisibility(View.GONE);
		super.onPageFinished(webView, url);
	}

	// a link to a picture opens the preview, any other link WebViewActivity
	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		if (isPicture(url)) {
			view.showImagePreview(url);
		} else {
			view.openWebPage(url);
		}
		// Returning true means the WebView never follows a link itself.
		return true;
	}

	/**
	 * Cuts off the query, then the fragment, lowercases the rest and checks the ending. For
	 * example, "/a/B.PNG?w=2#top" becomes "/a/b.png", which is a picture. "/show.php?f=a.jpg" is
	 * not, because the query is dropped first.
	 */
	private static boolean isPicture(String url) {
		String path = url;
		int end = path.indexOf('?');
		if (end >= 0) {
			path = path.substring(0, end);
		}
		end = path.indexOf('#');
		if (end >= 0) {
			path = path.substring(0, end);
		}
		// Locale.US keeps the lowercasing independent of the device language.
		path = path.toLowerCase(Locale.US);
		for (String ending : PICTURE_ENDINGS) {
			if (path.endsWith(ending)) {
				return true;
			}
		}
		return false;
	}
}
