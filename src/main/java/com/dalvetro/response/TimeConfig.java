package com.dalvetro.response;

/**
 * Notification times from the Information reply: a version and times of day as "hhmm-hhmm".
 */
public final class TimeConfig {
	public int version;
	public String time;
}
