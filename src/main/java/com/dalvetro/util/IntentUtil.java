/*
 * Hands a URL to the system as a VIEW intent.
 */
package com.dalvetro.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens URLs in whatever activity views them.
 */
public final class IntentUtil {

	/**
	 * A null or empty URL is ignored.
	 */
	public static void openUrl(Context context, String url) {
		if (EmptyUtil.isEmpty(url)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// The flag lets a context that is not an activity, such as a service, start the viewer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
