/*
 * Routes broadcasts to MainActivity's static refresh helpers by intent action.
 */
package com.dalvetro.DalvetroWeather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.format.Time;

import java.util.TimeZone;

final class MainReceiver extends BroadcastReceiver {

	private MainActivity activity = null;

	MainReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A weather update only reloads the cached weather and redraws it; the weather list and
		// city display stay as they are.
		if (action.equals("com.dalvetro.tniceweather.weather")) {
			MainActivity.loadCachedWeather(activity);
			MainActivity.showWeather(activity);
		} else if (action.equals("com.dalvetro.tniceweather.adress")
				|| action.equals("com.dalvetro.tniceweather.refresh")
				|| action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			MainActivity.loadCachedWeather(activity);
			MainActivity.loadWeatherList(activity);
			MainActivity.showWeather(activity);
			MainActivity.showCity(activity);
		} else if (action.equals("com.dalvetro.tniceweather.updateclient")) {
			MainActivity.checkClientUpdate(activity);
		} else if (action.equals(Intent.ACTION_TIME_TICK)
				|| action.equals(Intent.ACTION_TIME_CHANGED)
				|| action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
			// Only a time zone change rebuilds the Time object, using the zone id from the
			// time-zone extra; clock ticks and time changes just redraw the date.
			if (action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
				String tz = intent.getStringExtra("time-zone");
				// TimeZone.getTimeZone returns GMT for an id it does not recognise.
				String id = TimeZone.getTimeZone(tz).getID();
				activity.time = new Time(id);
			}
			activity.updateDate();
		} else if (action.equals("com.dalvetro.tniceweather.information")) {
			// An information broadcast reloads only the weather list, without redrawing the
			// weather or the city.
			MainActivity.loadWeatherList(activity);
		} else if (action.equals("com.dalvetro.tniceweather.tipinfo")) {
			MainActivity.showTipInfo(activity);
		} else if (action.equals("com.dalvetro.tniceweather.changecity")) {
			activity.promptCitySwitch();
		}
	}

}
