package com.dalvetro.location;

/**
 * Receives a locator's result on the main thread. On a failure all three arguments are null.
 * 
 * @param pinyin   the city's pinyin (lower case, no spaces), as the city table's pycityname
 * @param city     the city's Chinese name as the geocoder gives it (may end in 市)
 * @param address  the first line of the Chinese address
 */
public interface LocationCallback {
	void onLocation(String pinyin, String city, String address);
}
