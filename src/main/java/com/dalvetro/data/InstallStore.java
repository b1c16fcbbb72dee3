/*
 * Stores one boolean flag in its own preferences file. isInstalled reads false until setInstalled
 * has run, and each write clears the file before committing.
 */
package com.dalvetro.data;

import android.content.Context;
import android.content.SharedPreferences;

public final class InstallStore {

    private SharedPreferences prefs = null;
    
    public InstallStore(Context context)
    {
        prefs = context.getSharedPreferences("installshortcat", Context.MODE_PRIVATE);
    }
    
    public final void setInstalled(boolean bInstall) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.putBoolean("isinstall", true);
        editor.commit();
    }
    
    public final boolean isInstalled() {
        return prefs.getBoolean("isinstall", false);
    }
}
