/*
 * Checks the app's weather rules at three levels. It tests TodayWeather's checks for empty,
 * invalid and missing sun times, and calendar-day comparison. It tests how
 * MainActivity.showWeather picks the day or night text and icon from the controlled clock. It
 * tests that JsonCacheDb keeps one row per type and that loadCachedWeather shows cached weather
 * only for today and for the saved city.
 */
package com.dalvetro.DalvetroWeather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import com.dalvetro.TestSupport;
import com.dalvetro.data.CitySettings;
import com.dalvetro.data.JsonCacheDb;
import com.dalvetro.data.WeatherCache;
import com.dalvetro.model.CacheEntry;
import com.dalvetro.model.TodayWeather;
import com.dalvetro.util.WeatherUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.GregorianCalendar;

/** What counts as weather, day or night, today's cache of the chosen city. */
@RunWith(RobolectricTestRunner.class)
public class WeatherRulesTest {

	/**
	 * One day in milliseconds, used to step across calendar days and to backdate cache rows.
	 */
	private static final long DAY = 86400000L;

	@Test
	public void weatherNeedsATemperatureAndACodeSunTimesNeedSunriseBeforeSunset() {
		TodayWeather i = new TodayWeather();
		// A new TodayWeather is empty, invalid and lacks sun times. A low temperature alone makes
		// it non-empty, but to be valid it also needs a numeric temp and a weather code. " -3 "
		// with nightCode 0 passes, while "3°" fails.
		assertTrue(i.isEmpty() && i.isInvalid() && i.lacksSunTime());
		i.lowTemp = "2";
		assertFalse(i.isEmpty());
		i.temp = " -3 ";
		assertTrue("no weather code", i.isInvalid());
		i.nightCode = 0;
		assertFalse(i.isInvalid());
		i.temp = "3°";
		assertTrue(i.isInvalid());
		// A sunrise with no sunset, or a sunset equal to the sunrise, still counts as missing; the
		// sunset must be later, as with 451.
		i.sunrise = 450;
		assertTrue(i.lacksSunTime());
		i.sunset = 450;
		assertTrue(i.lacksSunTime());
		i.sunset = 451;
		assertFalse(i.lacksSunTime());

		long day = new GregorianCalendar(2030, 0, 1).getTimeInMillis();
		// isDifferentDay compares calendar days. Midnight and the last millisecond of that day are
		// the same day, one millisecond before midnight is the day before, and the same date a
		// year later differs.
		assertFalse(WeatherUtil.isDifferentDay(day, day + DAY - 1));
		assertTrue(WeatherUtil.isDifferentDay(day - 1, day));
		assertTrue(WeatherUtil.isDifferentDay(day, new GregorianCalendar(2031, 0, 1).getTimeInMillis()));
	}

	@Test
	public void dayFromSunriseToSunsetInclusiveElseSixToNineteen() throws Exception {
		TestSupport.startServer();
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		a.weatherData.temp = "3";
		a.weatherData.dayCode = 0;
		a.weatherData.nightCode = 1;
		long day = new GregorianCalendar(2030, 0, 1).getTimeInMillis();
		// 07:29 07:30 17:00 17:01 with sunrise 07:30 and sunset 17:00, then the next day without them
		int[] minutes = { 449, 450, 1020, 1021, 1440 + 359, 1440 + 360, 1440 + 1140, 1440 + 1141 };
		// For k < 4, sunrise 450 and sunset 1020 make 07:29 night, 07:30 and 17:00 day, and 17:01
		// night. For k >= 4 both are -1, and the next day's 05:59, 06:00, 19:00 and 19:01 test the
		// 06:00 to 19:00 fallback, inclusive.
		for (int k = 0; k < minutes.length; k++) {
			a.weatherData.sunrise = k < 4 ? 450 : -1;
			a.weatherData.sunset = k < 4 ? 1020 : -1;
			// showWeather takes "now" from this clock, so each pass sets it before recomputing.
			SystemClock.setCurrentTimeMillis(day + minutes[k] * 60000L);
			MainActivity.showWeather(a);
			// In each group of four minutes, positions 1 and 2 are the ones inside the window.
			boolean isDay = k % 4 == 1 || k % 4 == 2;
			assertEquals("minute " + minutes[k], isDay ? "晴" : "多云", a.weatherText.getText().toString());
			assertEquals(isDay ? R.drawable.w_sunny : R.drawable.w_cloudy_night,
					shadowOf(a.weatherIcon.getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void cacheKeepsOneRowPerTypeAndShowsOnlyTodaysWeatherOfTheChosenCity() throws Exception {
		TestSupport.startServer();
		Application app = RuntimeEnvironment.getApplication();
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		JsonCacheDb db = new JsonCacheDb(app);
		// The second type-1 save, made for another city, replaces the first type-1 row, so the
		// most recent city id is 101010100 and type 2 keeps its own row.
		save(db, 1, "{\"temp\":\"1\",\"daycode\":0}", "101020100");
		save(db, 2, "[]", "101010100");
		save(db, 1, "{\"temp\":\"5\",\"daycode\":0,\"forecast\":[{\"date\":\"1月16日\"}]}", "101010100");
		assertEquals("101010100", db.queryCityId());
		assertEquals("[]", db.queryByType(2).jsonData);
		// Opens the same SQLite file directly to set type 2's time to 7. queryUpdateTime returns
		// that stored column, type 1 keeps its later save time, and WeatherCache reports the same
		// value.
		SQLiteDatabase sql = app.openOrCreateDatabase("jsoncache.db", 0, null);
		sql.execSQL("UPDATE cache SET lastupdatetime = 7 WHERE type = 2");
		assertEquals(7, db.queryUpdateTime(2));
		assertTrue(db.queryUpdateTime(1) > 7);
		assertEquals(db.queryUpdateTime(1), WeatherCache.getInstance().getCacheTime(1));

		// loadCachedWeather fills weatherData and the forecast only when the saved city's id
		// matches the cached row; switching cities leaves temp null.
		CitySettings.getInstance().saveCity("北京", "101010100");
		MainActivity.loadCachedWeather(a);
		assertEquals("5", a.weatherData.temp);
		assertEquals(1, a.forecastList.size());
		CitySettings.getInstance().saveCity("上海", "101020100");
		MainActivity.loadCachedWeather(a);
		assertNull("other city's weather", a.weatherData.temp);

		CitySettings.getInstance().saveCity("北京", "101010100");
		// Moving every row back one day makes the cache yesterday's, so even the matching city
		// loads nothing. The direct connection is closed before loading.
		sql.execSQL("UPDATE cache SET lastupdatetime = lastupdatetime - ?", new Object[] { DAY });
		sql.close();
		MainActivity.loadCachedWeather(a);
		assertNull("yesterday's weather", a.weatherData.temp);
	}

	private static void save(JsonCacheDb db, int type, String json, String cityId) {
		CacheEntry e = new CacheEntry();
		e.type = type;
		e.hashCode = "";
		e.jsonData = json;
		e.cityId = cityId;
		db.save(e);
	}
}
