/*
 * Close button handler for the promotion strip; it hides the strip and restores the status bar
 * without opening the banner's URL.
 */
package com.dalvetro.DalvetroWeather;

import android.view.View;
import android.widget.RelativeLayout;

final class PromotionCloseListener implements View.OnClickListener {

	private final RelativeLayout layout;
	private PromotionCallback owner = null;

	PromotionCloseListener(final PromotionCallback owner,
			RelativeLayout relativeLayout) {
		this.owner = owner;
		layout = relativeLayout;
	}

	@Override
	public final void onClick(View v) {
		layout.setVisibility(View.GONE);
		MainActivity.showStatusBar(owner.activity, true);
	}
}
