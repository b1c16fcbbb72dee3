/*
 * Fetches bytes for one URL and decodes them into a Bitmap in the background. On the UI thread it
 * then closes DetailView's progress dialog and shows either the preview dialog with the image or a
 * short failure toast.
 */
package com.dalvetro.DalvetroWeather;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dalvetro.net.HttpFetcher;

// downloads the picture for the preview dialog of DetailView
final class ImageLoadTask extends AsyncTask<String, Object, Object> {

	private DetailView owner = null;

	ImageLoadTask(DetailView owner) {
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(String... params) {
		byte[] bs = HttpFetcher.fetch(params[0]);
		// A null fetch gives null, and decodeByteArray also returns null for bytes it cannot
		// decode, so both cases reach the toast branch.
		if (bs != null) {
			return BitmapFactory.decodeByteArray(bs, 0, bs.length);
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		Bitmap bmp = (Bitmap) result;
		owner.loadingDialog.dismiss();
		if (bmp != null) {
			owner.previewImage.setImageBitmap(bmp);
			owner.previewDialog.show();
		} else {
			Toast.makeText(owner.activity, "操作失败，请重试！", Toast.LENGTH_SHORT)
					.show();
		}
		super.onPostExecute(result);
	}
}
