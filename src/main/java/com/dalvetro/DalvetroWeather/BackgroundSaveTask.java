/*
 * Fetches bytes from the first URL parameter off the UI thread, then writes them to the activity's
 * private file storage on the UI thread.
 */
package com.dalvetro.DalvetroWeather;

import android.content.Context;
import android.os.AsyncTask;

import java.io.FileOutputStream;

import com.dalvetro.net.HttpFetcher;
import com.dalvetro.util.EmptyUtil;

// downloads the background picture and stores it as bg.jpg
final class BackgroundSaveTask extends AsyncTask<String, Object, Object> {

	private MainActivity activity = null;

	BackgroundSaveTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(String... params) {
		return HttpFetcher.fetch(params[0]);
	}

	@Override
	protected final void onPostExecute(Object result) {
		byte[] bytes = (byte[]) result;
		// A null or empty download leaves any existing file as it was.
		if (!EmptyUtil.isEmpty(bytes)) {
			// MODE_PRIVATE replaces earlier file content instead of appending to it, and any
			// exception while opening or writing ends the write.
			try (FileOutputStream stream = activity.openFileOutput("bg.jpg",
						Context.MODE_PRIVATE)) {
				stream.write(bytes);
			} catch (Exception e) {
			}
		}
		super.onPostExecute(bytes);
	}
}
