/*
 * Plain holder of a city's name and id, linked to the CityDatabase passed in at construction.
 */
package com.dalvetro.data;

/**
 * 功能：城市信息（ID与名称）
 */
public final class CityRecord {

	public String cityName;
	public String cityId;
	private CityDatabase db = null;
	
	/**
	 * Stores the database that created the entry. The public fields are filled in after
	 * construction.
	 */
	public CityRecord(CityDatabase db)
	{
		this.db = db;
	}
}
