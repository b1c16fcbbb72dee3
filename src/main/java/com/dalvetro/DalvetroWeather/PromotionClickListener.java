/*
 * Click handler for the promotion text that restores the status bar, hides the strip and opens the
 * banner's URL through IntentUtil, using the activity held by its PromotionCallback.
 */
package com.dalvetro.DalvetroWeather;

import android.view.View;
import android.widget.RelativeLayout;

import com.dalvetro.response.Banner;
import com.dalvetro.util.IntentUtil;

final class PromotionClickListener implements View.OnClickListener {

	private final Banner promotion;
	private final RelativeLayout layout;
	private PromotionCallback owner;

	PromotionClickListener(PromotionCallback owner, RelativeLayout relativeLayout,
			Banner promotion) {
		this.owner = owner;
		layout = relativeLayout;
		this.promotion = promotion;
	}

	@Override
	public final void onClick(View v) {
		MainActivity.showStatusBar(owner.activity, true);
		layout.setVisibility(View.GONE);
		IntentUtil.openUrl(owner.activity, promotion.url);
	}
}
