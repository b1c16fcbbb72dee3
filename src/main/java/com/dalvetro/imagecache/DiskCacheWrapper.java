package com.dalvetro.imagecache;

import com.dalvetro.util.Md5Util;

/**
 * Disk cache of web images, using MD5 hashes of the keys as file names.
 * 
 */
public final class DiskCacheWrapper {
    private FileCacheBase cache = null;
    private boolean hashKeys = false;
    
    /**
     * Create the disk cache.
     * 
     * @param encrypt ignored; keys are always cached as MD5 hashes.
     */
    public DiskCacheWrapper(boolean encrypt) {
    	// hashKeys is always true, so every key is hashed and the encrypt flag has no effect.
    	hashKeys = true;
    	
    	/* Prefer the primary cache; fall back to the files directory. */
    	cache = new PrimaryFileCache("SkyCastApp/imgcache");
    	// If the primary location has no base directory, the files directory is used with the same
    	// subdirectory.
    	if (!cache.isAvailable()) {
    		cache = new InternalFileCache("SkyCastApp/imgcache");
    	}
    }
    
    /**
     * Get the key (MD5 hash) to use to store an object.
     *
     * @return the key used to cache.
     */
    private String keyFor(String key) {
    	// Hashing turns a URL into a flat file name with no path separators, which
    	// FileCache.pathFor relies on.
    	if (hashKeys) return hashKey(key);
    	return key;
    }
    
    /**
     * MD5-hash a key.
     *
     * @param key the key string to hash.
     *
     * @return hex string, or null if hashing was not possible.
     */
    private static String hashKey(String key) {
        try {
            /* Calculate the MD5 hash. */
            byte[] md5 = Md5Util.md5(key.getBytes());
            if ((md5 != null) && (md5.length > 0)) {
                StringBuffer hexString = new StringBuffer();
                for (int i=0; i < md5.length; i++) {
                    // The mask makes the byte unsigned: -10 becomes 246, giving "f6". A byte of 5
                    // gives "5", which is padded to "05". A 16-byte MD5 gives 32 hex characters.
                    String value = Integer.toHexString(0xFF & md5[i]);
                    if (value.length() == 1) {
                        hexString.append("0");
                    }
                    hexString.append(value);
                }
                return hexString.toString();
            }
        } catch (Exception e) {
        }
        // The result is null if hashing failed or produced no bytes.
        return null;
    }
    
    /**
     * Delete the disk cache of files older than a certain time.
     *
     * @param age age in milliseconds.
     */
    public final void trimOlderThan(long age) {
        if (cache != null) {
        	// age is in milliseconds, measured back from the current time.
        	cache.trimOlderThan(age);
        }
    }
    
    /**
     * Check if a disk cache entry exists.
     *
     * @param key the cache key
     *
     * @return true if cache exists, false if not.
     */
    public final boolean exists(String key) {
    	if (cache != null) {
    		key = keyFor(key);
    		return cache.exists(key);
    	}
    	return false;
    }
    
    /**
     * Cache an item into the disk cache.
     *
     * @param key the cache key
     * @param value a byte buffer to cache
     *
     * @return true if saved to disk, false if not.
     */
    public final boolean put(String key, byte[] value) {
    	if (cache != null) {
    		key = keyFor(key);
    		return cache.write(key, value);
    	}
    	return false;
    }

    /**
     * Get the cached bytes.
     *
     * @param key the cache key
     *
     * @return byte buffer, or null if nothing was found.
     */
    public final byte[] get(String key) {
    	if (cache != null) {
    		key = keyFor(key);
    		return cache.read(key);
    	}
    	return null;
    }
    
    /**
     * Remove an entry from the cache.
     *
     * @param key the cache key
     */
    public final void remove(String key) {
    	if (cache != null) {
    		key = keyFor(key);
    		cache.delete(key);
    	}
    }
}
