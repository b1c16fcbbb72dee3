package com.dalvetro.push;

import com.dalvetro.request.ApiResponse;
import com.dalvetro.request.ResultListener;
import com.dalvetro.response.UrlResponse;
import com.dalvetro.util.EmptyUtil;

// keeps the picture URL of an ok reply
final class PictureResultListener implements ResultListener {

	@Override
	public final void onResult(int tag, ApiResponse response) {
		if (response instanceof UrlResponse && response.isOk()) {
			String url = ((UrlResponse) response).getUrl();
			if (!EmptyUtil.isEmpty(url)) {
				PushPicture.setPictureUrl(url);
			}
		}
	}
}
