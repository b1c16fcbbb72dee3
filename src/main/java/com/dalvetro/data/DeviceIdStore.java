/*
 * Keeps a random UUID as this install's device id in the "device" preferences file. When no value
 * is stored it reads back as "no-id", so the constructor generates and commits a new one; every
 * later instance then returns that same id.
 */
package com.dalvetro.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class DeviceIdStore {
    private SharedPreferences prefs = null;

    public DeviceIdStore(Context context) {
        prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String id = getDeviceId();
        if(id == null || id.length() < 0 || id.equals("no-id")) {
            id = UUID.randomUUID().toString();   
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.putString("device", id);
            editor.commit();    
        }
    }

    public final String getDeviceId() {
        return prefs.getString("device", "no-id");
    }
}
