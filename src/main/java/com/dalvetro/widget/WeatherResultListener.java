/*
 * Handles the Weather reply. The raw JSON is stored as today's weather under the city id captured
 * when the request was sent, and showNotification later compares that id with the chosen city.
 * Then "weather" is broadcast.
 */
package com.dalvetro.widget;

import com.dalvetro.data.JsonCacheDb;
import com.dalvetro.request.ApiResponse;
import com.dalvetro.request.ResultListener;
import com.dalvetro.response.WeatherResponse;

/**
 * Caches today's weather of the city and tells the main screen.
 */
final class WeatherResultListener implements ResultListener {

	private UpdateService service = null;
	private String cityId = null;

	WeatherResultListener(UpdateService service, String cityId) {
		this.service = service;
		this.cityId = cityId;
	}

	@Override
	public final void onResult(int tag, ApiResponse response) {
		if (response == null || !response.isOk()) {
			return;
		}
		String json = ((WeatherResponse) response).getJson();
		if (json == null) {
			return;
		}
		service.cacheWriter.save(JsonCacheDb.JSON_TABLE_TODAY_CITY, json, cityId);
		service.broadcast("weather");
	}
}
