/*
 * Fires up to four independent requests at the same server base. Each is gated by its own
 * UploadConfig flag, carries a distinct tag, and has a listener that clears local state only after
 * the server accepts. Device info goes out only while InstallInfo has no saved mark, and an
 * install time of 0 is saved first.
 */
package com.dalvetro.stats;

import com.dalvetro.cache.AppListRequest;
import com.dalvetro.cache.DeviceInfoRequest;
import com.dalvetro.cache.ErrorLogRequest;
import com.dalvetro.cache.StatsRequest;
import com.dalvetro.data.InstallInfo;
import com.dalvetro.data.UploadConfig;

/**
 * Sends what the server's upload flags (UploadConfig) allow: usage counts, error log, device info
 * (once per install) and the installed app list.
 */
public final class StatsUploader {

	private static final String BASE = "http://mobileapp.weather.example/WeatherServer/";
	private static final String OUTPUT = "?output=zejson";

	private static final int TAG_STATS = 20;
	private static final int TAG_ERROR_LOG = 21;
	private static final int TAG_DEVICE_INFO = 22;
	private static final int TAG_APP_LIST = 23;

	/**
	 * Call on the main thread; the replies come back there.
	 */
	public static void uploadAll() {
		UploadConfig config = UploadConfig.getInstance();
		if (config.isUploadStatistics()) {
			new StatsRequest().send(BASE + "Stats" + OUTPUT, TAG_STATS, new StatsResultListener());
		}
		if (config.isUploadLog()) {
			new ErrorLogRequest().send(BASE + "ErrorLog" + OUTPUT, TAG_ERROR_LOG,
					new ErrorLogResultListener());
		}
		InstallInfo installInfo = InstallInfo.getInstance();
		if (config.isUploadDevice() && !installInfo.isDeviceInfoSaved()) {
			if (installInfo.getInstallTime() == 0) {
				installInfo.saveInstallTime();
			}
			new DeviceInfoRequest().send(BASE + "DeviceInfo" + OUTPUT, TAG_DEVICE_INFO,
					new DeviceInfoResultListener());
		}
		if (config.isUploadAppinfo()) {
			// The app list has no listener, so its reply changes nothing locally, and it is sent
			// on every call while its flag is on.
			new AppListRequest().send(BASE + "AppList" + OUTPUT, TAG_APP_LIST, null);
		}
	}
}
