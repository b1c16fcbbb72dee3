/*
 * Process-wide store for the chosen city name and id in the "setting" preferences file. The single
 * instance is built when the class loads, so MyApplet.getInstance() must already return the
 * application by then. Every read and write holds one shared static lock, and missing keys read as
 * an empty string.
 */
package com.dalvetro.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvetro.DalvetroWeather.MyApplet;

public final class CitySettings {

    private static CitySettings instance = new CitySettings();
    /**
     * Zero-length array used only as the monitor object.
     */
    private static final byte[] lock = new byte[0];

    private SharedPreferences prefs = null;

    private CitySettings() {
        prefs = MyApplet.getInstance().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public static CitySettings getInstance() { return instance; }

    public final void saveCity(String city, String cityId) {
        synchronized(lock) {
            SharedPreferences.Editor editor = prefs.edit();
            // Clearing first removes any other key in the file, leaving just these two.
            editor.clear();
            editor.putString("city", city);
            editor.putString("cityID", cityId);
            // commit writes synchronously before the lock is released.
            editor.commit();
        }
    }

    public final CityInfo getCityInfo() {
        synchronized(lock) {
            CityInfo ret = new CityInfo(this);
            ret.city = prefs.getString("city", "");
            ret.cityId = prefs.getString("cityID", "");
            return ret;
        }
    }

    public final String getCity() {
        synchronized(lock) {
            return prefs.getString("city", "");
        }
    }

    public final String getCityId() {
        synchronized(lock) {
            return prefs.getString("cityID", "");
        }
    }

    public final boolean hasCity() {
        synchronized(lock) {
            // getCity takes the same lock again; Java monitors are reentrant, so this does not
            // block.
            String city = this.getCity();
            // Because of the empty-string default, a city that was never saved reports false.
            if(city == null || city.length() <= 0) {
                return false;
            }
            else return true;
        }
    }

}
