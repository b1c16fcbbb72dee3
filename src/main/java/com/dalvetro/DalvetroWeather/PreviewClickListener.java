/*
 * Closes the detail view's picture preview dialog when tapped.
 */
package com.dalvetro.DalvetroWeather;

import android.view.View;

final class PreviewClickListener implements View.OnClickListener {

	private DetailView view = null;

	PreviewClickListener(DetailView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		view.previewDialog.dismiss();
	}
}
