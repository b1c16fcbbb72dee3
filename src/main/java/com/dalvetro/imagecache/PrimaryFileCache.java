/*
 * Gives FileCacheBase the external storage root as its base, or null when that storage is not
 * mounted.
 */
package com.dalvetro.imagecache;

import android.os.Environment;

/**
 * File cache for image files on the external storage. Without mounted storage it has no base
 * directory and is not available.
 */
public final class PrimaryFileCache extends FileCacheBase {
	public PrimaryFileCache(String subdir) {
		super(subdir);
	}

	@Override
	protected final String getBaseDirectory() {
		// Called from the superclass constructor, so it uses no fields of this class.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// Only MEDIA_MOUNTED passes, so storage that is read-only, shared or removed gives no
			// base directory.
			return null;
		}
		return Environment.getExternalStorageDirectory().getPath();
	}
}
