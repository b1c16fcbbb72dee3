package com.dalvetro.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dalvetro.share.sina.AuthListener;
import com.dalvetro.share.sina.ShareActivity;

final class WeiboAuthListener implements AuthListener {

	private final Context context;

	WeiboAuthListener(Context context) {
		this.context = context;
	}

	// the callback uri carries the oauth_verifier ShareActivity signs in with
	@Override
	public final void onAuthSucceeded(Uri uri) {
		Intent intent = new Intent(context, ShareActivity.class);
		intent.setData(uri);
		context.startActivity(intent);
	}

	@Override
	public final void onAuthFailed() {
		Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
	}
}
