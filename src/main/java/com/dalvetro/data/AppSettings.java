/*
 * Reads the app's user settings from the shared preferences file
 * com.dalvetro.DalvetroWeather_preferences through one shared instance, and each getter returns
 * the stored value or a fixed default. The class only reads, so these keys have to be written
 * elsewhere under the same names.
 */
package com.dalvetro.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvetro.DalvetroWeather.MyApplet;

/**
 * 应用程序配置数据
 */
public final class AppSettings {

	/**
	 * Fetched once, when the class first loads and builds INSTANCE, so MyApplet.getInstance() must
	 * already return the application by then.
	 */
	private SharedPreferences prefs = MyApplet.getInstance()
			.getSharedPreferences("com.dalvetro.DalvetroWeather_preferences", Context.MODE_PRIVATE);
	private static final byte[] lock = new byte[0];

	private static AppSettings INSTANCE = new AppSettings();

	private AppSettings() {

	}

	public static AppSettings getInstance() {
		return INSTANCE;
	}

	/**
	 * 是否打开消息提醒功能
	 * 
	 * @return true打开 false关闭
	 */
	public final boolean isNotifyEnabled() {
		synchronized (lock) {
			return prefs.getBoolean("setnotify", true);
		}
	}

	/**
	 * 是否打开自动更新功能
	 * 
	 * @return true打开 false关闭
	 */
	public final boolean isUpdateEnabled() {
		synchronized (lock) {
			return prefs.getBoolean("setupdate", true);
		}
	}

	public final boolean isGpsEnabled() {
		synchronized (lock) {
			return prefs.getBoolean("setgps", false);
		}
	}

	public final boolean isCityEnabled() {
		synchronized (lock) {
			return prefs.getBoolean("setcity", false);
		}
	}

	public final String getUpdateInterval() {
		synchronized (lock) {
			return prefs.getString("setupdatespace", "3");
		}
	}
}
