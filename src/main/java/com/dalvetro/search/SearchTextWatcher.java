/*
 * Hides the result list while the search field is empty and reports each new query text to the
 * OnSearchListener.
 */
package com.dalvetro.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
	private TSearchEdit edit;

	SearchTextWatcher(TSearchEdit edit) {
		this.edit = edit;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		if (s.length() <= 0) {
			edit.listView.setVisibility(View.GONE);
		} else {
			edit.listView.setVisibility(View.VISIBLE);
		}
		// Comparing with the last reported text skips repeats; query advances only while a
		// listener is set, and because it starts empty, clearing a field that was never typed in
		// reports nothing.
		if (edit.listener != null && !edit.query.equals(s.toString())) {
			edit.query = s.toString();
			edit.listener.onQueryChanged(s.toString());
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// nothing
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// nothing
	}
}
