/*
 * Keeps two markers in the InstallandDeviceInfo preferences file: the time install info was saved,
 * as milliseconds since the epoch, and a flag that device info was saved. One shared instance
 * serializes every read and write on its lock, and each write is committed synchronously before
 * the method returns.
 */
package com.dalvetro.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvetro.DalvetroWeather.MyApplet;

/**
 * 安装信息时间和设备信息标记
 */
public final class InstallInfo {
	private byte[] lock = new byte[0];

	private SharedPreferences prefs = null;

	private InstallInfo() {
		prefs = MyApplet.getInstance().getSharedPreferences("InstallandDeviceInfo",
				Context.MODE_PRIVATE);
	}

	private static final InstallInfo INSTANCE = new InstallInfo();

	public static InstallInfo getInstance() {
		return INSTANCE;
	}

	/**
	 * 将当前时间保存为安装信息时间
	 */
	public final void saveInstallTime() {
		synchronized (lock) {
			SharedPreferences.Editor editor = prefs.edit();
			// Each call overwrites the time saved earlier.
			editor.putLong("installInfoTime", System.currentTimeMillis());
			editor.commit();
		}
	}

	/**
	 * 标记设备信息已保存
	 */
	public final void markDeviceInfoSaved() {
		synchronized (lock) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("deviceInfo", true);
			editor.commit();
		}
	}

	/**
	 * 判断设备信息标记是否已设置
	 * 
	 * @return true已设置 false未设置
	 */
	public final boolean isDeviceInfoSaved() {
		synchronized (lock) {
			return prefs.getBoolean("deviceInfo", false);
		}
	}

	/**
	 * 获取保存的安装信息时间
	 * 
	 * @return 未保存时为0
	 */
	public final long getInstallTime() {
		synchronized (lock) {
			return prefs.getLong("installInfoTime", 0);
		}
	}
}
