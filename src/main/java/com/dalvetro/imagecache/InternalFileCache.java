/*
 * Gives FileCacheBase the app's internal files directory as its base. The subdirectory name goes
 * straight to the base class.
 */
package com.dalvetro.imagecache;

import com.dalvetro.DalvetroWeather.MyApplet;

/**
 * File cache for image files.  The images are saved in the application's files directory.
 * 
 */
public final class InternalFileCache extends FileCacheBase {
	public InternalFileCache(String subdir) {
		super(subdir);
	}

	@Override
	protected final String getBaseDirectory() {
		// Called from the superclass constructor, so MyApplet must already have an instance.
		return MyApplet.getInstance().getFilesDir().getPath();
	}
}
