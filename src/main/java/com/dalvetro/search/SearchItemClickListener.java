package com.dalvetro.search;

import android.view.View;
import android.widget.AdapterView;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
	private TSearchEdit edit;

	SearchItemClickListener(TSearchEdit edit) {
		this.edit = edit;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int pos,
			long id) {
		// pos is passed through unchanged, so a click on the footer reports one past the last
		// item.
		if (edit.listener != null) {
			edit.listener.onItemSelected(pos);
		}
	}
}
