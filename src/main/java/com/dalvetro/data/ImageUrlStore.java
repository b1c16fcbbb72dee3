/*
 * Keeps a single URL string in the "imgurl" preferences file. getUrl returns an empty string until
 * one is saved, and setUrl clears the file first so only the latest URL remains.
 */
package com.dalvetro.data;

import android.content.Context;
import android.content.SharedPreferences;

public final class ImageUrlStore {

    private SharedPreferences prefs = null;
    
    public ImageUrlStore(Context context)
    {
        prefs = context.getSharedPreferences("imgurl", Context.MODE_PRIVATE);
    }
    
    public final String getUrl() {
        return prefs.getString("url", "");
    }
    
    public final void setUrl(String url) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.putString("url", url);
        editor.commit();
    }
    
    
}
