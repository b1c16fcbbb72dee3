package com.dalvetro.model;

/**
 * One forecast day: the date label, the weather code, the high and the low.
 */
public final class ForecastDay {
	public String date;
	public int code;
	public String high;
	public String low;
}
