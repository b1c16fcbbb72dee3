/*
 * Records which of four uploads are flagged (log, statistics, device info, app info) in the
 * uploadorderinfo preferences file, through one shared instance. saveUploadFlags writes all four
 * in a single commit, and each getter reads false until a save happens. All access goes through
 * one lock, which also guards the single editor that the instance keeps.
 */
package com.dalvetro.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvetro.DalvetroWeather.MyApplet;

public final class UploadConfig {

	private byte[] lock = new byte[0];

	private SharedPreferences prefs = null;

	private SharedPreferences.Editor editor;

	private UploadConfig() {
		 // prefsName is already set here, because every field initializer runs before the
		 // constructor body.
		 prefs = MyApplet.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// One editor is reused for every save rather than a new one being made per call.
		editor = prefs.edit();
	}

	private static final UploadConfig INSTANCE = new UploadConfig();

	public static UploadConfig getInstance() {
		return INSTANCE;
	}

	private String prefsName = "uploadorderinfo";
	
	/**
	 * 保存上传信息状态
	 * 
	 * @param isUploadLog
	 *            日志
	 * @param isUploadStatistics
	 *            统计信息
	 * @param isUploadDevice
	 *            设备信息
	 * @param isUploadAppinfo
	 *            应用信息
	 */
	public final void saveUploadFlags(boolean isUploadLog,
			boolean isUploadStatistics, boolean isUploadDevice,
			boolean isUploadAppinfo) {
		synchronized (lock) {
			editor.putBoolean("isUploadLog", isUploadLog);
			editor.putBoolean("isUploadStatistics", isUploadStatistics);
			editor.putBoolean("isUploadDevice", isUploadDevice);
			editor.putBoolean("isUploadAppinfo", isUploadAppinfo);
			editor.commit();
		}
	}

	public final boolean isUploadLog() {
		synchronized (lock) {
			return prefs.getBoolean("isUploadLog", false);
		}
	}

	public final boolean isUploadStatistics() {
		synchronized (lock) {
			return prefs.getBoolean("isUploadStatistics", false);
		}
	}

	public final boolean isUploadDevice() {
		synchronized (lock) {
			return prefs.getBoolean("isUploadDevice", false);
		}
	}

	/**
	 * 检查APPINFO是否上传
	 * 
	 * @return
	 */
	public final boolean isUploadAppinfo() {
		synchronized (lock) {
			return prefs.getBoolean("isUploadAppinfo", false);
		}
	}
}
