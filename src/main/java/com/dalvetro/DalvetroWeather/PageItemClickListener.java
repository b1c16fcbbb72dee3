/*
 * Turns a tap on a row of the main screen's list into MainActivity.openDetail for that row. Only
 * the position is passed on.
 */
package com.dalvetro.DalvetroWeather;

import android.view.View;
import android.widget.AdapterView;

final class PageItemClickListener implements AdapterView.OnItemClickListener {

	private MainActivity activity = null;

	PageItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		MainActivity.openDetail(activity, position);
	}
}
