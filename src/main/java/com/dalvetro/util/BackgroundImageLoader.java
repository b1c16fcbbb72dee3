/*
 * Opens the app-private file bg.jpg, decodes it into a bitmap and wraps it in a drawable that uses
 * the context's resources. An unreadable file yields null, and the finally block closes the stream
 * on every path.
 */
package com.dalvetro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads the background picture BackgroundSaveTask saved as the private file bg.jpg.
 */
public final class BackgroundImageLoader {

	private static final String FILE_NAME = "bg.jpg";

	/**
	 * Null when the file is missing or is not a picture.
	 */
	public static Drawable loadBackground(Context context) {
		FileInputStream stream = null;
		try {
			stream = context.openFileInput(FILE_NAME);
			Bitmap bitmap = BitmapFactory.decodeStream(stream);
			// decodeStream returns null, rather than throwing, when the data is not a picture.
			if (bitmap == null) {
				return null;
			}
			return new BitmapDrawable(context.getResources(), bitmap);
		} catch (IOException e) {
			return null;
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					// nothing more to do with it
				}
			}
		}
	}
}
