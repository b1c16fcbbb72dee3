/*
 * Lists pages, each with a name, a tip and an icon loaded from a URL. setItems hands the page
 * stack to an ItemList, which then supplies the count and each row's Page. getView shows an icon
 * when ImageManager returns one and a default icon otherwise. ListImageCallback and ListHandler
 * redraw the list a second after an icon loads, and that pass calls load again for each row.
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
import com.dalvetro.model.ItemList;
import com.dalvetro.model.Page;

import java.util.Stack;

public final class MainListAdapter extends BaseAdapter {
	private ItemList lstItems = new ItemList();
	private ImageManager imgGetter = new ImageManager();
	private LayoutInflater inflater = null;

	private byte[] lock = new byte[0];

	/**
	 * Package-visible for ListImageCallback; it uses the looper of the thread that constructs the
	 * adapter, so that thread must have one.
	 */
	Handler handler = new ListHandler(this);

	public MainListAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 设置列表数据
	 * 
	 * @param items
	 */
	public final void setItems(Stack<Page> items) {
		synchronized (lock) {
			lstItems.setItems(items);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public final int getCount() {
		return lstItems.getCount();
	}

	@Override
	public final Object getItem(int position) {
		return lstItems.getItemAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ListHolder holder = null;

		if (convertView == null) {
			// Passing parent with attachToRoot false gives the row its layout parameters from the
			// parent without adding it; the list adds the row itself.
			view = inflater.inflate(R.layout.main_list_item, parent, false);
			holder = new ListHolder();
			holder.icon = (ImageView) view.findViewById(R.id.list_icon);
			holder.name = (TextView) view.findViewById(R.id.list_name);
			holder.tip = (TextView) view.findViewById(R.id.list_tip);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ListHolder) view.getTag();
		}

		Page item = (Page) getItem(position);
		if (item != null) {
			holder.name.setText(item.pageName);
			holder.tip.setText(item.tip);
			if (item.iconUrl != null) {
				holder.icon.setTag(item.iconUrl);
				// 图片加载器
				BitmapCallback callback = new ListImageCallback(this);
				// 加载网络图片
				Bitmap icon = imgGetter.load(callback, item.iconUrl);
				if (icon != null) {
					holder.icon.setImageBitmap(icon);
				} else {
					holder.icon.setImageResource(R.drawable.icon_default);
				}
			} else {
				holder.icon.setImageResource(R.drawable.icon_default);
			}
		}

		return view;
	}
}
