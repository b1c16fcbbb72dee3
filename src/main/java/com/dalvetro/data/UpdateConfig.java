/*
 * Remembers a version string and the updata flag in the updataconfig preferences file. The flag
 * reads true until setVersion stores a version, which also sets it to false.
 */
package com.dalvetro.data;

import android.content.Context;
import android.content.SharedPreferences;

public final class UpdateConfig {

	private SharedPreferences prefs = null;

	public UpdateConfig(Context context) {
		prefs = context.getSharedPreferences("updataconfig",
				Context.MODE_PRIVATE);
	}

	/**
	 * 功能：获取保存的版本号
	 * 
	 * @return 默认为"0"
	 */
	public final String getVersion() {
		return prefs.getString("version", "0");
	}

	/**
	 * 功能：保存版本号，并将updata标记置为false
	 * 
	 * @param version
	 */
	public final void setVersion(String version) {
		SharedPreferences.Editor editor = prefs.edit();
		// Clearing drops every other key in the file before the two writes.
		editor.clear();
		editor.putString("version", version);
		editor.putBoolean("updata", false);
		editor.commit();
	}

	/**
	 * 功能：获取updata标记
	 * 
	 * @return 默认为true
	 */
	public final boolean shouldTip() {
		return prefs.getBoolean("updata", true);
	}
}
