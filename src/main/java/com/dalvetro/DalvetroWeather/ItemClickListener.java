/*
 * Handles taps on the detail view's picture gallery. It looks up the tapped PageItem in the
 * adapter and opens its picture in the preview.
 */
package com.dalvetro.DalvetroWeather;

import android.view.View;
import android.widget.AdapterView;

import com.dalvetro.adapter.GalleryAdapter;
import com.dalvetro.model.PageItem;
import com.dalvetro.util.EmptyUtil;

final class ItemClickListener implements AdapterView.OnItemClickListener {

	private DetailView view = null;
	private GalleryAdapter adapter = null;

	ItemClickListener(DetailView view, GalleryAdapter adapter) {
		this.view = view;
		this.adapter = adapter;
	}

	// a tapped picture opens in the preview dialog
	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The cast requires every adapter item to be a PageItem.
		PageItem item = (PageItem) adapter.getItem(position);
		// An item whose URL EmptyUtil.isEmpty reports as empty opens nothing.
		if (!EmptyUtil.isEmpty(item.picUrl)) {
			view.showImagePreview(item.picUrl);
		}
	}
}
