/*
 * Share button handler that takes the text held by JSHandler, appends the detail_share_context
 * string and opens a ShareDialog with it; nothing happens while that text is empty.
 */
package com.dalvetro.DalvetroWeather;

import android.view.View;

import com.dalvetro.share.ShareDialog;
import com.dalvetro.util.EmptyUtil;

final class ShareClickListener implements View.OnClickListener {

	private DetailActivity activity = null;

	ShareClickListener(final DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String shareText = JSHandler.getValue();
		if (!EmptyUtil.isEmpty(shareText)) {
			StringBuilder sb = new StringBuilder();
			sb.append(shareText);
			sb.append(activity.getResources().getString(R.string.detail_share_context));
			new ShareDialog(activity, sb.toString()).show();
		}
	}
}
