/*
 * Checks CityDatabase lookups. searchCities matches the start of a pinyin or Chinese name and
 * returns "city-province" strings, or null when nothing matches, and getCityId returns an empty
 * string for a city it doesn't list.
 */
package com.dalvetro.data;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The picker's search and id look-up rules. */
@RunWith(RobolectricTestRunner.class)
public class CityDatabaseTest {

	@Test
	public void searchMatchesPrefixesOnlyAndUnknownCityHasEmptyId() {
		CityDatabase db = new CityDatabase(RuntimeEnvironment.getApplication());
		assertArrayEquals(new String[] { "西安-陕西" }, db.searchCities("xi"));
		assertArrayEquals(new String[] { "北京-北京" }, db.searchCities("北"));
		// Both strings occur only inside names, never at the start, so prefix matching finds
		// nothing.
		assertNull(db.searchCities("zhou"));
		assertNull(db.searchCities("京"));
		assertEquals("101220701", db.getCityId("宿州"));
		assertEquals("", db.getCityId("拉萨"));
		db.close();
	}
}
