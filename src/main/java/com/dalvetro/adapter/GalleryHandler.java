/*
 * Redraws the gallery adapter on this handler's looper when message 2 arrives, the code
 * GalleryImageCallback posts after a load.
 */
package com.dalvetro.adapter;

import android.os.Handler;
import android.os.Message;

/**
 * 处理详情列表图片
 * 
 */
final class GalleryHandler extends Handler {
	private GalleryAdapter adapter;

	GalleryHandler(GalleryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 2) {
			adapter.notifyDataSetChanged();
		}
	}
}
