package com.dalvetro.report.payload;

import android.os.Build;
import android.util.DisplayMetrics;

import com.dalvetro.DalvetroWeather.MyApplet;
import com.dalvetro.data.InstallInfo;
import com.dalvetro.request.RequestPayload;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of a DeviceInfo request: model, Android version, screen size ("WxH") and install time.
 */
public final class DeviceInfoPayload extends RequestPayload {

	@Override
	protected final void putFields(JSONObject json) throws JSONException {
		DisplayMetrics metrics = MyApplet.getInstance().getResources().getDisplayMetrics();
		json.put("model", Build.MODEL);
		json.put("android", Build.VERSION.RELEASE);
		json.put("screen", metrics.widthPixels + "x" + metrics.heightPixels);
		json.put("installtime", InstallInfo.getInstance().getInstallTime());
	}
}
