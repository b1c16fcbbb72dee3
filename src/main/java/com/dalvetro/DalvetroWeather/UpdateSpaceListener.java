/*
 * Formats the newly chosen update interval into the same summary string that SettingActivity uses,
 * and returns true so the preference accepts and stores the value.
 */
package com.dalvetro.DalvetroWeather;

import android.preference.Preference;

final class UpdateSpaceListener implements Preference.OnPreferenceChangeListener {
    private SettingActivity settingActivity;

    UpdateSpaceListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        preference.setSummary(String.format(
                settingActivity.getResources().getString(R.string.set_update_summary_space),
                newValue.toString()));
        return true;
    }
}
