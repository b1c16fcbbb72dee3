package com.dalvetro.model;

/**
 * One forecast day: key is the date label, count the weather code, first the high, last the low.
 */
public final class StatRecord {
	public String key;
	public int count;
	public String first;
	public String last;
}
