/*
 * Handles the reply to the device info upload. Only a non-null reply that isOk sets InstallInfo's
 * saved mark; anything else leaves it unset, so the next uploadAll sends the info again.
 */
package com.dalvetro.stats;

import com.dalvetro.data.InstallInfo;
import com.dalvetro.request.ApiResponse;
import com.dalvetro.request.ResultListener;

// marks the device info sent, so it is uploaded only once
final class DeviceInfoResultListener implements ResultListener {

	@Override
	public final void onResult(int tag, ApiResponse response) {
		if (response != null && response.isOk()) {
			InstallInfo.getInstance().markDeviceInfoSaved();
		}
	}
}
