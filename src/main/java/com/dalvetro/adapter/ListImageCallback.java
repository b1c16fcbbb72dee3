/*
 * Queues a main-list redraw one second after an icon loads; a null bitmap queues nothing.
 */
package com.dalvetro.adapter;

import android.graphics.Bitmap;

import com.dalvetro.imagecache.BitmapCallback;

/**
 * 列表图片下载回调
 * 
 */
final class ListImageCallback implements BitmapCallback {
	private MainListAdapter adapter;

	ListImageCallback(MainListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap) {
		if (bitmap != null) {
			// Only one refresh is pending at a time, so icons arriving together cause a single
			// redraw.
			if (!adapter.handler.hasMessages(1)) {
				adapter.handler.sendEmptyMessageDelayed(1, 1000);
			}
		}
	}
}
