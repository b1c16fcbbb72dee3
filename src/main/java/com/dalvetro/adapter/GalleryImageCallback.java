/*
 * Receives the result of one gallery image load, marks its PageItem as failed when the bitmap is
 * null, and queues a delayed gallery redraw.
 */
package com.dalvetro.adapter;

import android.graphics.Bitmap;

import com.dalvetro.imagecache.BitmapCallback;
import com.dalvetro.model.PageItem;

/**
 * 列表图片下载回调
 * 
 */
final class GalleryImageCallback implements BitmapCallback {
	private GalleryAdapter adapter;
	private final PageItem item;

	GalleryImageCallback(GalleryAdapter adapter, PageItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap) {
		if (bitmap == null) {
			this.item.loadFailed = true;
		}
		// Skipping while message 2 is pending means a burst of loads within one second yields one
		// redraw.
		if (!adapter.handler.hasMessages(2)) {
			adapter.handler.sendEmptyMessageDelayed(2, 1000);
		}
	}
}
