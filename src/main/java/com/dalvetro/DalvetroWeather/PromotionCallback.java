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
		if (tag == 10) {
			BannerResponse br = (BannerResponse) response;
			if (br != null && br.isOk()) {
				Banner data = br.getBanner();
				if (data != null
						&& (!EmptyUtil.isEmpty(data.info) && !EmptyUtil.isEmpty(data.url))) {
					activity.updateTimer.setPromTime(System.currentTimeMillis());
					MainActivity.showStatusBar(activity, false);
					TextView promotionTxt = (TextView) activity.findViewById(R.id.PromotionTxt);
					promotionTxt.setText(data.info);
					RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.promotionLayout);
					layout.setVisibility(View.VISIBLE);
					activity.findViewById(R.id.PromotionExit).setOnClickListener(new PromotionCloseListener(this, layout));
					promotionTxt.setOnClickListener(new PromotionClickListener(this, layout, data));
				}
			}
		}
	}
}
