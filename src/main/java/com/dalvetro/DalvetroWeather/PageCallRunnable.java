/*
 * Captures a DetailView and a Page when it is built. When run, it passes the page id to the view's
 * callLogger.
 */
package com.dalvetro.DalvetroWeather;

import com.dalvetro.model.Page;

// records the opening of a detail page, off the main thread
final class PageCallRunnable implements Runnable {

	private DetailView view = null;
	private final Page page;

	PageCallRunnable(DetailView view, Page page) {
		this.view = view;
		this.page = page;
	}

	@Override
	public final void run() {
		view.callLogger.logCall(page.pageId);
	}
}
