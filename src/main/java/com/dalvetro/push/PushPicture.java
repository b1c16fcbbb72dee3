package com.dalvetro.push;

import com.dalvetro.cache.PictureRequest;

/**
 * Asks the server for the background picture's URL and keeps the last one received for the
 * process. A reply arrives later on the main thread, so getPictureUrl right after requestPicture
 * still gives the previous reply's URL (null before any).
 */
public final class PushPicture {

	private static final String URL = "http://mobileapp.weather.example/WeatherServer/Picture?output=zejson";
	private static final int TAG_PICTURE = 30;

	private static volatile String pictureUrl = null;

	public static String getPictureUrl() {
		return pictureUrl;
	}

	static void setPictureUrl(String url) {
		pictureUrl = url;
	}

	public final void requestPicture() {
		new PictureRequest().send(URL, TAG_PICTURE, new PictureResultListener());
	}
}
