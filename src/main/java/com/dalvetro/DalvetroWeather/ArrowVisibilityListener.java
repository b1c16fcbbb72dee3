/*
 * Keeps the detail view's stored gallery position and both arrows in step with the gallery
 * selection. Each selection writes the new position to the DetailView and recomputes both arrows
 * from the adapter count.
 */
package com.dalvetro.DalvetroWeather;

import android.view.View;
import android.widget.AdapterView;

import com.dalvetro.adapter.GalleryAdapter;

final class ArrowVisibilityListener implements AdapterView.OnItemSelectedListener {

	private DetailView view = null;
	private GalleryAdapter adapter = null;

	ArrowVisibilityListener(DetailView view, GalleryAdapter adapter) {
		this.view = view;
		this.adapter = adapter;
	}

	// the left arrow shows when a picture comes before, the right one when one comes after
	@Override
	public final void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		view.galleryPosition = position;
		view.leftArrow.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
		// For example, with 3 pictures: position 0 hides the left arrow, 1 shows both arrows, and
		// 2 hides the right one. With a single picture both stay hidden, and INVISIBLE keeps their
		// layout space.
		view.rightArrow.setVisibility(position < adapter.getCount() - 1 ? View.VISIBLE
				: View.INVISIBLE);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		// only an empty gallery has no selection; DetailView has already hidden it and its arrows
	}
}
