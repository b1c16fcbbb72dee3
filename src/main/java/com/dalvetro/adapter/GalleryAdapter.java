/*
 * Feeds a gallery of titled pictures whose images are loaded from URLs through ImageManager.
 * addItems appends pages. getView shows a bitmap at once when load returns one; otherwise it shows
 * a loading indicator, or a no-picture background once the item is marked as failed.
 * GalleryImageCallback marks failures and asks GalleryHandler to redraw, and the next getView pass
 * calls load again for each row. cancelLoads passes a cancel request on to the loader.
 */
package com.dalvetro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetro.DalvetroWeather.R;
import com.dalvetro.imagecache.BitmapCallback;
import com.dalvetro.imagecache.ImageManager;
import com.dalvetro.model.PageItem;
import com.dalvetro.util.EmptyUtil;

import java.util.Iterator;
import java.util.Stack;

public final class GalleryAdapter extends BaseAdapter {
	private Stack<PageItem> items = new Stack<PageItem>();
	/**
	 * Returns bitmaps it can supply at once from load and reports each finished request to the
	 * callback passed with it.
	 */
	private ImageManager imageLoader = new ImageManager();
	// 视图构造器
	private LayoutInflater inflater = null;
	private byte[] lock = new byte[0];

	/**
	 * Package-visible so GalleryImageCallback can queue the delayed redraw; it is built on the
	 * thread that constructs the adapter, and that thread's looper runs handleMessage.
	 */
	Handler handler = new GalleryHandler(this);

	public GalleryAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 清除
	 */
	public final void cancelLoads() {
		imageLoader.cancel();
	}

	/**
	 * 设置列表项
	 * 
	 * @param newItems
	 */
	public final void addItems(Stack<PageItem> newItems) {
		// Null or empty batches return before taking the lock and cause no redraw.
		if (newItems == null || newItems.size() <= 0) {
			return;
		}
		synchronized (lock) {
			for (final Iterator<PageItem> iterator = newItems.iterator(); iterator
					.hasNext();) {
				PageItem item = iterator.next();
				// The trim changes the caller's PageItem in place, so the trimmed URL is the one
				// getView later hands to the loader.
				if (!EmptyUtil.isEmpty(item.picUrl)) {
					item.picUrl = item.picUrl.trim();
				}
				// Items are appended and never replaced, so each call grows the gallery.
				this.items.add(item);
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public final long getItemId(int pos) {
		return pos;
	}

	@Override
	public final View getView(int pos, View view, ViewGroup parent) {
		GalleryHolder holder = null;
		View convertView = view;

		if (view == null) {
			// 构造视图
			convertView = inflater.inflate(R.layout.detail_gallery_item, null);
			holder = new GalleryHolder(this);
			holder.title = (TextView) convertView
					.findViewById(R.id.txt_galleryItem_title);
			holder.image = (ImageView) convertView
					.findViewById(R.id.img_galleryItem_pic);
			holder.loading = convertView.findViewById(R.id.gallery_loading);
			/* 把视图容器对象绑定到convertView */
			convertView.setTag(holder);
		} else {
			/* 从convertView获得视图容器对象 */
			holder = (GalleryHolder) convertView.getTag();
		}

		final PageItem item = items.get(pos);
		if (item != null) {
			holder.title.setText(item.title);
			if (item.picUrl != null) {
				/* 图片加载器 */
				BitmapCallback callback = new GalleryImageCallback(this, item);
				/* 加载网络图片 */
				Bitmap bitmap = imageLoader.load(callback, item.picUrl);
				if (bitmap != null) {
					holder.loading.setVisibility(View.GONE);
					holder.image.setImageBitmap(bitmap);
				} else {
					// Clears the picture a recycled row may still hold, so another item's image
					// does not show under the spinner.
					holder.image.setImageDrawable(null);
					// loadFailed is set by GalleryImageCallback when a load returned null, so the
					// spinner gives way to the no-picture image.
					if (item.loadFailed) {
						holder.loading.setVisibility(View.GONE);
						holder.image.setBackgroundResource(R.drawable.no_picture);
					} else {
						holder.loading.setVisibility(View.VISIBLE);
					}
				}
			}
		}

		return convertView;
	}
}
