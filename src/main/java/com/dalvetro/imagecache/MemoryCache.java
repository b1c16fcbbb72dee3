/*
 * Keeps bitmaps by id through soft references, so the garbage collector may reclaim them. When get
 * finds a cleared reference, it removes that entry and reports a miss.
 */
package com.dalvetro.imagecache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cache for holding images in memory.
 * 
 */
public final class MemoryCache {
    private Map cache = null;

    public MemoryCache() {
        cache = Collections.synchronizedMap(new LinkedHashMap<String, SoftReference<Bitmap>>());
    }

    public final Bitmap get(String id){
        if (!cache.containsKey(id)) {
        	return null;
        } else {
        	SoftReference ref = (SoftReference) cache.get(id);
            if (ref != null) {
	        	Bitmap bm = (Bitmap) ref.get();
	        	if (bm != null) {
	        		return bm;
	        	}
	        }
	        cache.remove(id);
        }
        return null;
    }

    public final void put(String id, Bitmap bitmap){
        if (bitmap != null) {
        	cache.put(id, new SoftReference<Bitmap>(bitmap));
        }
    }

    /**
     * Can return true for an entry whose bitmap was already reclaimed, since only get prunes
     * cleared references.
     */
    public final boolean containsKey(String id) {
        return cache.containsKey(id);
    }
}
