/*
 * Runs MainListAdapter's redraw when message 1 arrives, the delayed refresh that ListImageCallback
 * queues after an icon loads.
 */
package com.dalvetro.adapter;

import android.os.Handler;
import android.os.Message;

/**
 * 处理列表图片通知更新列表显示
 * 避免图片下载回来瞬间频繁刷新列表
 * 
 */
final class ListHandler extends Handler {
	private MainListAdapter adapter;

	ListHandler(MainListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			adapter.notifyDataSetChanged();
		}
	}
}
