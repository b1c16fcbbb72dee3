/*
 * Caches a forecast row's child views so a recycled row is refilled without repeating the
 * findViewById lookups.
 */
package com.dalvetro.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ForecastHolder {
	public TextView date;
	public TextView weather;
	public TextView temp;
	public ImageView icon;

	private ForecastAdapter adapter;

	ForecastHolder(ForecastAdapter adapter) {
		this.adapter = adapter;
	}
}
