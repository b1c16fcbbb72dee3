/*
 * Stores one long value, promTime, in the promotion preferences file; it reads 0 until it is set.
 */
package com.dalvetro.data;

import android.content.Context;
import android.content.SharedPreferences;

public final class PromotionConfig {
	private SharedPreferences prefs = null;

	public PromotionConfig(Context c) {
		prefs = c.getSharedPreferences("promotion",
				Context.MODE_PRIVATE);
	}

	public final long getPromTime() {
		return prefs.getLong("promTime", 0);
	}

	public final void setPromTime(long value) {
		SharedPreferences.Editor editor = prefs.edit();
		// Clearing first leaves promTime as the only key in the file.
		editor.clear();
		editor.putLong("promTime", value);
		editor.commit();
	}
}
