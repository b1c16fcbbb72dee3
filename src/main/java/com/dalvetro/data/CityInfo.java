/*
 * Plain holder for a saved city name and id, filled by CitySettings.
 */
package com.dalvetro.data;

public final class CityInfo {
    public String city = null;
    private CitySettings owner = null;
    public String       cityId = null;

    public CityInfo(CitySettings aOwner)
    {
        owner = aOwner;
    }    
}
