/*
 * Handles the List reply, which must carry both the raw JSON and the parsed pages. The JSON is
 * cached under the city id the request was made for, and the pages go to MyApplet's shared stack
 * cache. Then "information" is broadcast.
 */
package com.dalvetro.widget;

import com.dalvetro.DalvetroWeather.MyApplet;
import com.dalvetro.data.JsonCacheDb;
import com.dalvetro.request.ApiResponse;
import com.dalvetro.request.ResultListener;
import com.dalvetro.response.ArticleListResponse;

/**
 * Caches the city's page list, puts it in the shared list and tells the main screen.
 */
final class ListResultListener implements ResultListener {

	private UpdateService service = null;
	private String cityId = null;

	ListResultListener(UpdateService service, String cityId) {
		this.service = service;
		this.cityId = cityId;
	}

	@Override
	public final void onResult(int tag, ApiResponse response) {
		if (response == null || !response.isOk()) {
			return;
		}
		ArticleListResponse list = (ArticleListResponse) response;
		if (list.getJson() == null || list.getPages() == null) {
			return;
		}
		service.cacheWriter.save(JsonCacheDb.JSON_TABLE_CITY, list.getJson(), cityId);
		MyApplet.getStackCache().setItems(list.getPages());
		service.broadcast("information");
	}
}
