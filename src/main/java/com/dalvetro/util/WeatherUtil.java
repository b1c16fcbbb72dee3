/*
 * Maps the server's numeric weather codes to icon resources and to names from a string array, and
 * compares timestamps by local calendar day.
 */
package com.dalvetro.util;

import android.content.Context;

import com.dalvetro.DalvetroWeather.R;

import java.util.Calendar;

/**
 * Weather codes (0..31) to icons and names, and date helpers.
 */
public final class WeatherUtil {

	/**
	 * One icon per kind of weather; clear and cloudy have night variants. An unknown code gives
	 * R.drawable.no.
	 */
	public static int getWeatherIcon(int code, boolean isDay) {
		// Many codes share one icon: 3, 7–12, 19 and 21–25 all draw rain; 13–17 and 26–28 draw
		// snow; 20 and 29–31 draw dust. Only 0 and 1 look at isDay.
		switch (code) {
		case 0:
			return isDay ? R.drawable.w_sunny : R.drawable.w_sunny_night;
		case 1:
			return isDay ? R.drawable.w_cloudy : R.drawable.w_cloudy_night;
		case 2:
			return R.drawable.w_overcast;
		case 3:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 19:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
			return R.drawable.w_rain;
		case 4:
		case 5:
			return R.drawable.w_thunder;
		case 6:
			return R.drawable.w_sleet;
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 26:
		case 27:
		case 28:
			return R.drawable.w_snow;
		case 18:
			return R.drawable.w_fog;
		case 20:
		case 29:
		case 30:
		case 31:
			return R.drawable.w_dust;
		default:
			return R.drawable.no;
		}
	}

	/**
	 * The code's name from the string-array weather_names; "" for an unknown code.
	 */
	public static String getWeatherName(Context context, int code) {
		String[] names = context.getResources().getStringArray(R.array.weather_names);
		// The bound comes from the array itself, so adding names there widens the accepted codes
		// without touching this check.
		if (code < 0 || code >= names.length) {
			return "";
		}
		return names[code];
	}

	/**
	 * True when the two times fall on different calendar days in the local time zone.
	 */
	public static boolean isDifferentDay(long first, long second) {
		Calendar a = toCalendar(first);
		Calendar b = toCalendar(second);
		// The year must be compared too, because a day of year recurs: 1 January of two different
		// years both have DAY_OF_YEAR 1.
		return a.get(Calendar.YEAR) != b.get(Calendar.YEAR)
				|| a.get(Calendar.DAY_OF_YEAR) != b.get(Calendar.DAY_OF_YEAR);
	}

	public static Calendar toCalendar(long millis) {
		// getInstance uses the default time zone, which is what makes the day comparison local.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		return calendar;
	}
}
