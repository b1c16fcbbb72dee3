/*
 * Dispatches the service's own broadcast actions, which UpdateService registers in onCreate, to
 * the matching service methods.
 */
package com.dalvetro.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalvetro.DalvetroWeather.MyApplet;
import com.dalvetro.data.AppSettings;

final class ServiceReceiver extends BroadcastReceiver {

	private UpdateService service = null;

	ServiceReceiver(UpdateService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(UpdateService.ACTION + "refresh")
				|| action.equals(UpdateService.ACTION + "adress")) {
			service.refresh();
		} else if (action.equals(UpdateService.ACTION + "updata")) {
			// "updata" only re-arms the periodic timer with the current interval; it fetches
			// nothing now.
			service.scheduleRefresh();
		} else if (action.equals(UpdateService.ACTION + "autolocate")) {
			// The flag is set before locating so that every later refresh keeps locating as well.
			MyApplet.getInstance().setAutoLocateEnabled(true);
			service.locate();
		} else if (action.equals(UpdateService.ACTION + "gps")) {
			service.locateByGps();
		} else if (action.equals(UpdateService.ACTION + "notify")) {
			if (AppSettings.getInstance().isNotifyEnabled()) {
				service.showNotification();
			}
		}
	}
}
