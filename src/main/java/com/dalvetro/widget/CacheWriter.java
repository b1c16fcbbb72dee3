/*
 * Builds a CacheEntry for a reply's JSON and hands it to JsonCacheDb. The result listeners share
 * one instance through UpdateService.cacheWriter. It also reads back which city the cached weather
 * belongs to, which showNotification relies on.
 */
package com.dalvetro.widget;

import android.content.Context;

import com.dalvetro.data.JsonCacheDb;
import com.dalvetro.model.CacheEntry;
import com.dalvetro.util.Md5Util;

import java.io.UnsupportedEncodingException;

/**
 * Saves a reply's JSON into the JSON cache, keyed by its type, with the MD5 of the text as its hash.
 */
final class CacheWriter {

	private JsonCacheDb cacheDb = null;

	CacheWriter(Context context) {
		cacheDb = new JsonCacheDb(context);
	}

	final void save(int type, String json, String cityId) {
		CacheEntry entry = new CacheEntry();
		entry.type = type;
		entry.hashCode = hash(json);
		entry.jsonData = json;
		entry.cityId = cityId;
		cacheDb.save(entry);
	}

	/**
	 * The city id stored with today's weather, or null when none is cached.
	 */
	final String getCachedCityId() {
		return cacheDb.queryCityId();
	}

	/**
	 * Lower-case hex MD5 of the UTF-8 text; "" when it cannot be computed (the column takes no
	 * null).
	 */
	private static String hash(String text) {
		byte[] md5 = null;
		try {
			md5 = Md5Util.md5(text.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			md5 = null;
		}
		StringBuilder hex = new StringBuilder();
		if (md5 != null) {
			for (int i = 0; i < md5.length; i++) {
				// Each byte gives two hex digits, high nibble first. Masking with 0xF drops the
				// sign bits, so byte -1 (0xFF) gives "ff", and 16 bytes give 32 characters.
				hex.append(Character.forDigit((md5[i] >> 4) & 0xF, 16));
				hex.append(Character.forDigit(md5[i] & 0xF, 16));
			}
		}
		return hex.toString();
	}
}
