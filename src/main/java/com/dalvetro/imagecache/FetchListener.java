package com.dalvetro.imagecache;

/**
 * Callback on image fetch from the Internet.
 * 
 */
public interface FetchListener {
    /**
     * Called on the main thread; result is null if fetching failed.
     */
    public void onFetched(ImageLoadThread sender, byte[] result, String url);
}
