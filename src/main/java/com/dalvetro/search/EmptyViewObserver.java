/*
 * Shows or hides the no-results footer whenever the list's data changes, using the same
 * at-least-one-row test as TSearchEdit.setAdapter.
 */
package com.dalvetro.search;

import android.database.DataSetObserver;
import android.view.View;

final class EmptyViewObserver extends DataSetObserver {
	private TSearchEdit edit;

	EmptyViewObserver(TSearchEdit edit) {
		this.edit = edit;
	}

	@Override
	public final void onChanged() {
		if (edit.listView.getAdapter().getCount() - 1 > 0) {
			edit.emptyView.setVisibility(View.GONE);
		} else {
			edit.emptyView.setVisibility(View.VISIBLE);
		}
	}
}
