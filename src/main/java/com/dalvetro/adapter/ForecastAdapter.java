/*
 * Supplies the rows of a forecast list, one ForecastDay per row, showing its date, weather name,
 * low and high temperatures and a weather icon drawn at half its intrinsic size. Callers replace
 * the whole data set through setItems, which triggers a redraw. getView then reuses recycled rows
 * through a ForecastHolder kept in each row's tag, so the findViewById lookups run only when a row
 * is first inflated. Positions serve as item ids.
 */
package com.dalvetro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetro.DalvetroWeather.R;
import com.dalvetro.model.ForecastDay;
import com.dalvetro.util.WeatherUtil;

import java.util.Stack;

/**
 * 未来预告
 * 
 */
public final class ForecastAdapter extends BaseAdapter {

	/**
	 * Holds the stack passed to setItems itself, not a copy; it starts empty, so getCount returns
	 * 0 before any data arrives.
	 */
	private Stack<ForecastDay> items = new Stack<ForecastDay>();
	private LayoutInflater inflater = null;
	private Context context;
	/**
	 * Static, so every instance of this adapter shares one monitor for setItems.
	 */
	private static final byte[] lock = new byte[0];

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public ForecastAdapter(Context context) {
		this.context = context;
		// 构造视图
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * 设置列表项
	 * 
	 * @param items
	 */
	public final void setItems(Stack<ForecastDay> items) {
		synchronized (lock) {
			this.items = items;
			// Makes the attached list query getCount and getView again against the new stack.
			this.notifyDataSetChanged();
		}
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int pos) {
		return this.items.get(pos);
	}

	@Override
	public final long getItemId(int pos) {
		return pos;
	}

	@Override
	public final View getView(int pos, View view, ViewGroup parent) {
		ForecastHolder holder = null;
		View convertView = view;

		if (view == null) {
			// 构造视图
			convertView = inflater.inflate(R.layout.drawer_forecast_item, null);
			holder = new ForecastHolder(this);
			holder.date = (TextView) convertView
					.findViewById(R.id.txt_drawerForecast_date);
			holder.weather = (TextView) convertView
					.findViewById(R.id.txt_drawerForecast_weather);
			holder.temp = (TextView) convertView
					.findViewById(R.id.txt_drawerForecast_temp);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.img_drawerForecast_weather);
			/* 把视图容器对象绑定到convertView */
			convertView.setTag(holder);
		} else {
			/* 从convertView获得视图容器对象 */
			holder = (ForecastHolder) convertView.getTag();
		}

		// A null entry skips all binding, so the row keeps whatever texts and icon it already had,
		// or the layout defaults for a fresh row.
		final ForecastDay item = items.get(pos);
		if (item != null) {
			holder.date.setText(item.date);
			holder.weather.setText(WeatherUtil.getWeatherName(context,
					item.code));
			// The format receives the low as its first argument and the high as its second.
			holder.temp.setText(String.format(context.getResources().getString(
					R.string.drawer_temp), item.low, item.high));
			// Renders the drawable into a bitmap of its intrinsic size; a translucent icon needs
			// ARGB_8888 to keep its alpha, while an opaque one fits RGB_565 at half the memory per
			// pixel.
			final Drawable drawable = context.getResources().getDrawable(
					WeatherUtil.getWeatherIcon(item.code, true));
			int w = drawable.getIntrinsicWidth();
			int h = drawable.getIntrinsicHeight();
			Bitmap bitmap = Bitmap
					.createBitmap(
							w,
							h,
							drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
									: Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, w, h);
			drawable.draw(canvas);
			// 按比例缩放图片
			int bw = bitmap.getWidth();
			// Scaling both axes by 0.5 in the matrix below halves each side, so a 96x64 icon
			// becomes a 48x32 bitmap, with filtering turned on for smoother edges.
			int bh = bitmap.getHeight();
			// create a matrix for the manipulation
			Matrix matrix = new Matrix();
			// resize the bit map
			matrix.postScale(0.5f, 0.5f);
			// recreate the new Bitmap
			Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bw,
					bh, matrix, true);
			holder.icon.setImageBitmap(resizedBitmap);
		}

		return convertView;
	}
}
