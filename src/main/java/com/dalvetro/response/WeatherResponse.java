package com.dalvetro.response;

import com.dalvetro.model.ForecastDay;
import com.dalvetro.model.TodayWeather;
import com.dalvetro.request.ApiResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Stack;

/**
 * Reply of the Weather request: today's weather and the forecast of one city. The data object is
 * kept as it came, so it can be cached and parsed again later.
 */
public final class WeatherResponse extends ApiResponse {

	private String city = null;
	private JSONObject data = null;

	public WeatherResponse() {
	}

	public WeatherResponse(String city) {
		this.city = city;
	}

	@Override
	protected final void parseData(Object data) throws JSONException {
		if (!(data instanceof JSONObject)) {
			throw new JSONException("weather data is not an object");
		}
		this.data = (JSONObject) data;
	}

	/**
	 * Ok only when the reply carried a data object.
	 */
	@Override
	public final boolean isOk() {
		return super.isOk() && data != null;
	}

	/**
	 * The data object's text, as the cache stores it; null without data.
	 */
	public final String getJson() {
		return data == null ? null : data.toString();
	}

	public final String getCityId() {
		return data == null ? null : data.optString("cityid");
	}

	/**
	 * The city asked for, else the city the reply names.
	 */
	public final String getCity() {
		if (city != null || data == null) {
			return city;
		}
		return data.optString("city");
	}

	public final TodayWeather getToday() {
		return data == null ? null : parseToday(data);
	}

	public final Stack<ForecastDay> getForecast() {
		return data == null ? new Stack<ForecastDay>() : parseForecastList(data);
	}

	public static TodayWeather parseToday(JSONObject data) {
		TodayWeather info = new TodayWeather();
		info.temp = data.optString("temp");
		info.lowTemp = data.optString("low");
		info.highTemp = data.optString("high");
		info.humidity = data.optString("humidity");
		info.ultraviolet = data.optString("uv");
		info.windDirection = data.optString("wind");
		info.dayCode = data.optInt("daycode", -1);
		info.nightCode = data.optInt("nightcode", -1);
		info.sunrise = toMinutes(data.optString("sunrise"));
		info.sunset = toMinutes(data.optString("sunset"));
		return info;
	}

	/**
	 * One record per forecast day: its date, weather code, high and low.
	 */
	public final Stack<ForecastDay> parseForecastList(JSONObject data) {
		Stack<ForecastDay> list = new Stack<ForecastDay>();
		JSONArray forecast = data.optJSONArray("forecast");
		if (forecast == null) {
			return list;
		}
		for (int i = 0; i < forecast.length(); i++) {
			JSONObject day = forecast.optJSONObject(i);
			if (day != null) {
				ForecastDay record = new ForecastDay();
				record.date = day.optString("date");
				record.code = day.optInt("code", -1);
				record.high = day.optString("high");
				record.low = day.optString("low");
				list.add(record);
			}
		}
		return list;
	}

	/**
	 * "HH:MM" to minutes since midnight; -1 when missing or not a time of day.
	 */
	private static long toMinutes(String text) {
		int colon = text == null ? -1 : text.indexOf(':');
		if (colon < 0) {
			return -1;
		}
		try {
			int hour = Integer.parseInt(text.substring(0, colon).trim());
			int minute = Integer.parseInt(text.substring(colon + 1).trim());
			if (hour < 0 || hour > 23 || minute < 0 || minute > 59) {
				return -1;
			}
			return hour * 60 + minute;
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
