package com.dalvetro.report.payload;

import android.content.pm.PackageInfo;

import com.dalvetro.DalvetroWeather.MyApplet;
import com.dalvetro.request.RequestPayload;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Body of an AppList request: the package names of the installed applications.
 */
public final class AppListPayload extends RequestPayload {

	@Override
	protected final void putFields(JSONObject json) throws JSONException {
		JSONArray apps = new JSONArray();
		List<PackageInfo> packages = MyApplet.getInstance().getPackageManager().getInstalledPackages(0);
		for (PackageInfo info : packages) {
			apps.put(info.packageName);
		}
		json.put("apps", apps);
	}
}
