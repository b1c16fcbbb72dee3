/*
 * Passes horizontal swipes from DetailView to DetailActivity, turning onPrevious into previousPage
 * and onNext into nextPage.
 */
package com.dalvetro.DalvetroWeather;

final class DetailSwipeHandler implements SwipeListener {

	private DetailActivity activity = null;

	DetailSwipeHandler(final DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPrevious() {
		activity.previousPage();
	}

	@Override
	public final void onNext() {
		activity.nextPage();
	}
}
