/*
 * Callback contract that DetailView uses to report horizontal swipes; DetailSwipeHandler
 * implements it.
 */
package com.dalvetro.DalvetroWeather;

public interface SwipeListener {
	// change the page to previous
	void onPrevious();

	// change the page to next
	void onNext();
}
