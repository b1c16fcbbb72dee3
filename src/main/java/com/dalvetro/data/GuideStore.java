/*
 * Persists one boolean flag in the "guide" preferences file. isGuide reads false until setGuide
 * has run, and setGuide clears the file before writing.
 */
package com.dalvetro.data;

import android.content.Context;
import android.content.SharedPreferences;

public final class GuideStore {    
    private SharedPreferences prefs = null;

    public GuideStore(Context context) {
        prefs = context.getSharedPreferences("guide", Context.MODE_PRIVATE);
    }

    public final Boolean isGuide() {
        return prefs.getBoolean("isGuide", false);
    }

    public final void setGuide(boolean aGuide) 
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.putBoolean("isGuide", true);
        editor.commit();    
    }
}
