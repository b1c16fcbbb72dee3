/*
 * Caches a gallery row's title, image and loading views, stored in the row's tag for reuse when
 * the row is recycled.
 */
package com.dalvetro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class GalleryHolder {
	public TextView title;
	public ImageView image;
	public View loading;

	private GalleryAdapter adapter;

	GalleryHolder(GalleryAdapter adapter) {
		this.adapter = adapter;
	}
}
