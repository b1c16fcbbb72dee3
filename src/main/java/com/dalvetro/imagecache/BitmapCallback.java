package com.dalvetro.imagecache;

import android.graphics.Bitmap;

/**
 * Callback on asynchronously loading a Bitmap.
 * 
 */
public interface BitmapCallback {
    /**
     * Receives null when the download or decoding failed.
     */
    public void onBitmapLoaded(Bitmap bitmap);
}
