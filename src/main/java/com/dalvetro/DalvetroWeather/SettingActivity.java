/*
 * Shows the settings screen built from the setting XML. onCreate fills in the city and
 * update-interval summaries, and onPreferenceTreeClick reacts to taps by preference key.
 * setCitySummary applies the same city format from outside onCreate, and UpdateSpaceListener keeps
 * the interval summary current after a change.
 */
package com.dalvetro.DalvetroWeather;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.dalvetro.data.AppSettings;
import com.dalvetro.data.CityInfo;
import com.dalvetro.data.CitySettings;
import com.dalvetro.ui.CityPickerDialog;
import com.dalvetro.util.EmptyUtil;

public class SettingActivity extends PreferenceActivity {
	CityInfo cityInfo;
	Preference cityPreference;
	private Preference spacePreference;

	/**
	 * Formats the city into set_city_summary, the same way onCreate does for a non-empty city.
	 */
	static void setCitySummary(SettingActivity activity, String city) {
		activity.cityPreference.setSummary(String.format(activity.getResources().getString(R.string.set_city_summary), city));
	}
	
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.setting);
        // cityInfo is read once in onCreate and is not refreshed by this class.
        cityInfo = CitySettings.getInstance().getCityInfo();
        cityPreference = findPreference("setcityselect");

        // An empty city shows not_select_city in place of a formatted summary.
        if (!EmptyUtil.isEmpty(cityInfo.city)) {
        	cityPreference.setSummary(String.format(getResources().getString(R.string.set_city_summary), cityInfo.city));
        } else {
        	cityPreference.setSummary(getResources().getString(R.string.not_select_city));
        }
        
        spacePreference = findPreference("setupdatespace");
        // The current interval goes into the set_update_summary_space format, which
        // UpdateSpaceListener also uses for new values.
        spacePreference.setSummary(String.format(getResources().getString(R.string.set_update_summary_space), 
        		AppSettings.getInstance().getUpdateInterval()));
        
    }
   
    /**
     * Each key opens the city picker, sends a broadcast or, for the update interval, installs its
     * change listener. Toggle broadcasts go out only while that setting is enabled, but gps always
     * sends. The base handler runs for every click.
     */
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference){
    	String key = preference.getKey();
    	if (key.equals("setcityselect")) {
    		new CityPickerDialog(this).showDialog(new SettingChangeListener(this));
    		
    	} else if(key.equals("setcity")) {
    		if (AppSettings.getInstance().isCityEnabled()) {
    			sendBroadcast(new Intent("com.dalvetro.tniceweather.autolocate"));
    		}
    		
    	} else if (key.equals("setupdate")) {
    		if (AppSettings.getInstance().isUpdateEnabled()) {
    			sendBroadcast(new Intent("com.dalvetro.tniceweather.updata"));
    		}
    		
    	} else if (key.equals("setupdatespace")) {
    		// The listener is attached only once this item is clicked, so its summary follows
    		// changes from then on.
    		preference.setOnPreferenceChangeListener(new UpdateSpaceListener(this));
    		
    	} else if (key.equals("setgps")) {
    		sendBroadcast(new Intent("com.dalvetro.tniceweather.gps"));
    		
    	} else if (key.equals("setnotify")) {
    		if (AppSettings.getInstance().isNotifyEnabled()) {
    			sendBroadcast(new Intent("com.dalvetro.tniceweather.notify"));
    		}
    	}
    	
    	// The base handler's result is returned as this method's result.
    	return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

}
