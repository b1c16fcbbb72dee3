package com.dalvetro.model;

/**
 * Today's weather of the chosen city. Sunrise and sunset are minutes since midnight, -1 when
 * unknown.
 */
public final class TodayWeather {
	public String temp;
	public String lowTemp;
	public String highTemp;
	public String humidity;
	public String ultraviolet;
	public String windDirection;
	public int dayCode = -1;
	public int nightCode = -1;
	public long sunrise = -1;
	public long sunset = -1;

	public final void clear() {
		temp = null;
		lowTemp = null;
		highTemp = null;
		humidity = null;
		ultraviolet = null;
		windDirection = null;
		dayCode = -1;
		nightCode = -1;
		sunrise = -1;
		sunset = -1;
	}

	public final void copyFrom(TodayWeather other) {
		temp = other.temp;
		lowTemp = other.lowTemp;
		highTemp = other.highTemp;
		humidity = other.humidity;
		ultraviolet = other.ultraviolet;
		windDirection = other.windDirection;
		dayCode = other.dayCode;
		nightCode = other.nightCode;
		sunrise = other.sunrise;
		sunset = other.sunset;
	}

	/**
	 * True when no temperature is known.
	 */
	public final boolean isEmpty() {
		return (temp == null || temp.length() == 0) && (lowTemp == null || lowTemp.length() == 0)
				&& (highTemp == null || highTemp.length() == 0);
	}

	/**
	 * True when the current temperature is not a number or neither weather code is known.
	 */
	public final boolean isInvalid() {
		try {
			Integer.parseInt(temp.trim());
		} catch (Exception e) {
			return true;
		}
		return dayCode < 0 && nightCode < 0;
	}

	/**
	 * True unless both sun times are known and sunrise comes before sunset.
	 */
	public final boolean lacksSunTime() {
		return sunrise < 0 || sunset < 0 || sunrise >= sunset;
	}
}
