package com.dalvetro.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Class that manages images from the Internet, via asynchronous download and
 * caches.  Images may be held in an in-memory cache and/or a disk cache.  This
 * object is not thread-safe, so calls should all come from a single thread (e.g.,
 * the main UI thread).
 * <P>
 * Each download runs in its own background thread.  Images requested but
 * not currently in the memory cache or disk cache are put into the
 * cache(s) when downloaded.  If no listener is registered, images will be loaded
 * but a callback will not be invoked when done.
 * <P>
 * Usage overview:
 * 1. Create a callback object that implements BitmapCallback.
 * 2. Invoke load(BitmapCallback, String) to retrieve an object, waiting on the
 *    callback if loading asynchronously. 
 * 3. Call expireDiskCache() to remove older contents.
 *
 */
public final class ImageManager implements FetchListener {
    private MemoryCache memoryCache = new MemoryCache();
    private DiskCacheWrapper diskCache = new DiskCacheWrapper(true);
    private ImageFetchQueue queue = new ImageFetchQueue();
    private BitmapCallback callback = null;
    
    /**
     * The lookup order is memory, then disk, then network. A null return means a download was
     * queued.
     */
    private Bitmap loadBitmap(String url) {
        Bitmap bm = null;
        
        // Try in memory first.
        try {
            bm = memoryCache.get(url);        
            if (bm != null) {
                return bm;
            }
        } catch (Exception e) {
        }

        // Try in disk cache second.
        try {
            byte[] bytes = diskCache.get(url);
            if ((bytes != null) && (bytes.length > 0)) {
                bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bm != null) {
                    if (!memoryCache.containsKey(url)) {
                        // A disk hit is promoted to memory, so the next load skips decoding.
                        memoryCache.put(url, bm);
                    }
                    return bm;
                } else {
                	
                	// Invalid image in the disk cache.
                	diskCache.remove(url);
                }
            }
        } catch (Exception e) {
        }

        // Enqueue for loading.
        queue.fetch(this, url);
        // The bitmap arrives later through the callback.
        return null;
    }

    /**
     * Load an image from the cache or enqueue for asynchronous download.  If the
     * requested object is available in a cache, it is returned; otherwise it is
     * enqueued and will be downloaded asynchronously.
     * <P>
     * The callback is optional.  If none is supplied, images will not be returned to
     * the application.
     * <P>
     * Note: callback is always invoked from the UI thread.  However, if images are
     * already in a cache, their bitmap may be returned to the caller without being
     * passed to the callback.
     *
     * @param cb callback object.
     * @param url URL of the image
     *
     * @return valid bitmap object stored in URL, if present; null if not in cache.
     */
    public final Bitmap load(BitmapCallback cb, String url) {
        // Only one callback is held. The latest caller's callback receives every later download,
        // including ones requested earlier.
        callback = cb;
        return loadBitmap(url);
    }

    /**
     * Cancel all pending downloads.
     */
    public final void cancel() {
        try {
            queue.cancelAll();
        } catch (Exception e) {
        }
    }
    
    /**
     * Remove items older than howOld milliseconds from the disk cache.
     */
    public final void expireDiskCache(long howOld) {
        diskCache.trimOlderThan(howOld);
    }
    
    @Override
    public final void onFetched(ImageLoadThread sender, byte[] result, String url) {
        Bitmap bm = null;
        
        // Runs on the UI thread via ImageHandler. Decoding happens only when the URL is not
        // already in memory.
        try {
            /* Parse the image and add to memory cache. */
            if (!memoryCache.containsKey(url)) {
                if ((result != null) && (result.length > 0)) {
                    bm = BitmapFactory.decodeByteArray(result, 0, result.length);
                    if (bm != null) {
                        memoryCache.put(url, bm);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        try {
            /* Save to the disk cache, if possible. */
            if ((bm != null) && (result != null) && (result.length > 0)) {
                // Only bytes that decoded to a bitmap reach disk, so undecodable data is never
                // cached there. Existing files are left as they are.
                if (!diskCache.exists(url)) {
                	diskCache.put(url, result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        /* Callback on the bitmap. */
        if (callback != null) {
            // Receives null when the download or decoding failed.
            callback.onBitmapLoaded(bm);
        }
    }

}
