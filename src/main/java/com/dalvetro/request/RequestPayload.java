package com.dalvetro.request;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dalvetro.data.ChannelConfig;
import com.dalvetro.data.DeviceIdStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of a request: the common device, channel and version fields, then the payload's own.
 */
public abstract class RequestPayload {

	protected abstract void putFields(JSONObject json) throws JSONException;

	public final byte[] toBytes(Context context) {
		JSONObject json = new JSONObject();
		try {
			json.put("device", new DeviceIdStore(context).getDeviceId());
			json.put("channel", new ChannelConfig(context).getChannelId());
			json.put("version", getVersionName(context));
			putFields(json);
			return json.toString().getBytes("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
