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
		// A click on the footer (the no-results message) is not a selection.
		if (edit.listener != null && view != edit.emptyView) {
			edit.listener.onItemSelected(pos);
		}
	}
}
