/*
 * Turns cached JSON rows from JsonCacheDb into model objects. Each getter loads the row for one
 * type into the shared current field, then reads or parses it. It returns null, or 0 for the time,
 * when no row exists or the JSON does not parse. The type 2 row holds a JSON array parsed into an
 * article stack. The type 1 row holds a JSON object parsed both as today's weather and as a
 * forecast list. The single instance is created at class load and builds its JsonCacheDb from
 * MyApplet.getInstance().
 */
package com.dalvetro.data;

import com.dalvetro.DalvetroWeather.MyApplet;
import com.dalvetro.model.CacheEntry;
import com.dalvetro.model.TodayWeather;
import com.dalvetro.response.ArticleListResponse;
import com.dalvetro.response.WeatherResponse;

import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WeatherCache {

    private static final WeatherCache    INSTANCE    = new WeatherCache();
    /**
     * Constructing JsonCacheDb creates the cache table if it does not exist.
     */
    private JsonCacheDb          cacheDb     = new JsonCacheDb(MyApplet.getInstance());
    private WeatherResponse      jsonParser  = new WeatherResponse();
    private ArticleListResponse  arrayParser = new ArticleListResponse();
    /**
     * Overwritten by every getter, so it holds whatever row the last call read.
     */
    private CacheEntry           current     = null;

    public static WeatherCache getInstance() { return INSTANCE; }

    /**
     * Returns the content hash stored with the row, or null when nothing is cached for that type.
     */
    public final String getCachedHash(int cacheType) {
        current = cacheDb.queryByType(cacheType);
        if (current == null) {
            return null;
        } else {
            return current.hashCode;
        }
    }

    /**
     * 0 means nothing is cached; otherwise this is the millisecond time of the last save.
     */
    public final long getCacheTime(int cacheType) {
        current = cacheDb.queryByType(cacheType);
        if (current == null) {
            return 0L;
        } else {
            return current.lastUpdate;
        }
    }

    public final Stack getPageList() {
        current = cacheDb.queryByType(JsonCacheDb.JSON_TABLE_CITY);
        if (current == null) {
            return null;
        } else {
            try {
                JSONArray array = new JSONArray(current.jsonData);
                return arrayParser.parseArticles(array);
            }
            catch (JSONException e) {
                return null;
            }
        }
    }

    public final TodayWeather getTodayWeather() {
        current = cacheDb.queryByType(JsonCacheDb.JSON_TABLE_TODAY_CITY);
        if (current == null) {
            return null;
        } else {
            try {
                JSONObject data = new JSONObject(current.jsonData);
                // parseToday is static, so the jsonParser instance is not used here.
                return WeatherResponse.parseToday(data);
            }
            catch (JSONException e) {
                return null;
            }
        }
    }

    /**
     * Same row as getTodayWeather, parsed as a forecast list instead.
     */
    public final Stack getForecastList() {
        current = cacheDb.queryByType(JsonCacheDb.JSON_TABLE_TODAY_CITY);
        if (current == null) {
            return null;
        } else {
            try {
                JSONObject data = new JSONObject(current.jsonData);
                return jsonParser.parseForecastList(data);
            }
            catch (JSONException e) {
                return null;
            }
        }
    }

    private WeatherCache() {
    }
}
