package com.dalvetro.model;

/**
 * One row of the JSON cache: its type, the reply's hash, the JSON text, the city and the save time.
 */
public final class CacheEntry {
	public int type;
	public String hashCode;
	public String jsonData;
	public String cityId;
	public long lastUpdate;
}
