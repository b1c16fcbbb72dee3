/*
 * Handles the result of a banner request. When the response is OK and the banner has both text and
 * a URL, it stores the show time, hides the status bar and shows the promotion strip with the
 * banner text. Clicks on the text go to PromotionClickListener and clicks on the close button go
 * to PromotionCloseListener; both restore the status bar.
 */
package com.dalvetro.DalvetroWeather;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvetro.request.ApiResponse;
import com.dalvetro.request.ResultListener;
import com.dalvetro.response.Banner;
import com.dalvetro.response.BannerResponse;
import com.dalvetro.util.EmptyUtil;

final class PromotionCallback implements ResultListener {

	final MainActivity activity;

	PromotionCallback(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(int tag, ApiResponse response) {
		// Results with any other tag are ignored.
		if (tag == 10) {
			BannerResponse bannerResponse = (BannerResponse) response;
			if (bannerResponse != null && bannerResponse.isOk()) {
				Banner banner = bannerResponse.getBanner();
				if (banner != null
						&& (!EmptyUtil.isEmpty(banner.info) && !EmptyUtil.isEmpty(banner.url))) {
					// The time is stored as soon as the strip appears, whether or not the user
					// clicks it later.
					activity.promotionConfig.setPromTime(System.currentTimeMillis());
					MainActivity.showStatusBar(activity, false);
					TextView promotionTxt = (TextView) activity.findViewById(R.id.PromotionTxt);
					promotionTxt.setText(banner.info);
					RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.promotionLayout);
					layout.setVisibility(View.VISIBLE);
					activity.findViewById(R.id.PromotionExit).setOnClickListener(new PromotionCloseListener(this, layout));
					promotionTxt.setOnClickListener(new PromotionClickListener(this, layout, banner));
				}
			}
		}
	}
}
