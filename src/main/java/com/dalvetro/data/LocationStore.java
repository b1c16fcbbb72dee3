package com.dalvetro.data;

import android.content.Context;
import android.content.SharedPreferences;

public final class LocationStore {

    private SharedPreferences prefs = null;
    
    public LocationStore(Context context)
    {
        prefs = context.getSharedPreferences("location", Context.MODE_PRIVATE);
    }
    
    /**
     * Null until saveCity has run.
     */
    public final String getNewCity() {
        return prefs.getString("newcity", null);
    }
    
    /**
     * clear() drops every key in the "location" file, so only the city pair written here remains.
     */
    public final void saveCity(String city, String cityId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.putString("newcity", city);
        editor.putString("newcityid", cityId);
        editor.commit();
    }

    public final String getNewCityId() {
        return prefs.getString("newcityid", null);
    }
}
