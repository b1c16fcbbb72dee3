/*
 * Persists a version number and a dash-separated list of numbers taken from a
 * com.dalvetro.response.TimeConfig, and reads them back through one shared instance. getTimes
 * parses the stored string into longs and returns null if any piece fails to parse.
 */
package com.dalvetro.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvetro.DalvetroWeather.MyApplet;

/**
 * Shares its simple name with com.dalvetro.response.TimeConfig, which is why saveTime spells that
 * type out in full.
 */
public final class TimeConfig {

	private byte[] lock = new byte[0];

	private TimeConfig() {
		prefs = MyApplet.getInstance().getApplicationContext()
				.getSharedPreferences("TimeConfig", Context.MODE_PRIVATE);
	}

	private static final TimeConfig INSTANCE = new TimeConfig();

	public static TimeConfig getInstance() {
		return INSTANCE;
	}

	/**
	 * This initializer runs before the constructor body, so the preferences set in the constructor
	 * are kept.
	 */
	private SharedPreferences prefs = null;

	public final void saveTime(com.dalvetro.response.TimeConfig cfg) {
		synchronized (lock) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("ver", cfg.version);
			editor.putString("time", cfg.time);
			editor.commit();
		}
	}

	/**
	 * 获取保存的配置版本号
	 * 
	 * @return 出错时为0
	 */
	public final int getVersion() {
		synchronized (lock) {
			int version = 0;
			try {
				version = prefs.getInt("ver", 0);
			} catch (Exception e) {
			}
			return version;
		}
	}

	/**
	 * 获取保存的时间点（以"-"分隔）
	 * 
	 * @return 解析失败时返回null
	 */

	public final long[] getTimes() {
		try {
			synchronized (lock) {
				String str = prefs.getString("time", "");
				// Examples: "6-18" gives [6, 18]; an unset or empty value gives [""], whose parse
				// throws, so null is returned; "-" gives no pieces and also returns null.
				String[] times = str.split("-");
				if (times.length > 0) {
					long[] result = new long[times.length];
					for (int i = 0 ; i < times.length ; i++) {
						result[i] = Long.valueOf(times[i]);
					}
					return result;
				}
			}
		} catch (Exception e) {

		}
		return null;
	}
}
