package com.dalvetro.imagecache;

/**
 * Base class for file caches.  The images may be saved in various locations, and this
 * class is a parent class to a variety of implementations.
 * 
 */
public abstract class FileCacheBase {
	/** File cache used by this class. */
    private FileCache fileCache = null;
    
    public FileCacheBase(String subdir) {
        try {
        	/* Get a directory for files. */
        	String baseDirectory = getBaseDirectory();
        	
        	/* Create a sub-directory within the base directory. */
        	if (baseDirectory != null) {
        		// File path resolution treats the doubled slash as a single separator.
        		String fullPath = baseDirectory + "//" + subdir;
        		
        		/* Create the cache. */
        		fileCache = new FileCache(fullPath);
        	}
        } catch (Exception e) {
        	// ignore.
        }
    }
    
    /**
     * Subclass returns the base directory.
     * 
     * @return the base directory in which to store data.
     */
    protected abstract String getBaseDirectory();
    
    public final void trimOlderThan(long age) {
    	if (fileCache != null) {
    		fileCache.trimOlderThan(age);
    	}
    }
    
    public final boolean exists(String id) {
    	if (fileCache != null) {
    		return fileCache.exists(id);
    	}
    	return false;
    }

    public final boolean write(String id, byte[] bytes) {
    	if (fileCache != null) {
    		return fileCache.write(id, bytes);
    	}
    	return false;
    }

    public final boolean isAvailable() {
    	// DiskCacheWrapper checks this to decide whether to fall back to another location.
    	return (fileCache != null);
    }
    
    public final byte[] read(String id) {
    	if (fileCache != null) {
    		return fileCache.read(id);
    	}
    	return null;
    }

    public final void delete(String id) {
    	if (fileCache != null) {
    		fileCache.delete(id);
    	}
    }
}
