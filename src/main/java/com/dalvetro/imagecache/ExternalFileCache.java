package com.dalvetro.imagecache;

import com.dalvetro.DalvetroWeather.MyApplet;

import java.io.File;

/**
 * File cache for image files.  The images are saved in the application's files directory.
 * 
 */
public final class ExternalFileCache extends FileCacheBase {
	public ExternalFileCache(String subdir) {
		super(subdir);
	}

	@Override
	protected final String getBaseDirectory() {
		// Called from the superclass constructor, so MyApplet must already have an instance.
		File file = MyApplet.getInstance().getFilesDir();
		return file.getPath();
	}
}
