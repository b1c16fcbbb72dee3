package com.dalvetro.share;

import android.app.AlertDialog;
import android.content.Context;

import com.dalvetro.DalvetroWeather.MyApplet;
import com.dalvetro.share.sina.AuthDialog;

/**
 * Lets the user pick where to share a text; the one target is Sina Weibo.
 */
public final class ShareDialog {

	// the app's Weibo consumer credentials
	private static final String CONSUMER_KEY = "dalvetro-app-key";
	private static final String CONSUMER_SECRET = "dalvetro-app-secret";

	private static final String[] TARGETS = { "新浪微博" };

	final Context context;
	private final String text;

	public ShareDialog(Context context, String text) {
		this.context = context;
		this.text = text;
	}

	public final void show() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("分享到");
		builder.setItems(TARGETS, new TargetClickListener(this));
		builder.create().show();
	}

	// Sina Weibo: ShareActivity prefills its editor with the text it finds in MyApplet
	final void shareToWeibo() {
		MyApplet.getInstance().setShareText(text);
		new AuthDialog(context, new WeiboAuthListener(context), CONSUMER_KEY, CONSUMER_SECRET)
				.show();
	}
}
