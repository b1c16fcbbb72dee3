/*
 * Empties the search field when the clear button is tapped, and that edit fires the field's text
 * watchers.
 */
package com.dalvetro.search;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
	private TSearchView target;

	ClearClickListener(TSearchView target) {
		this.target = target;
	}

	@Override
	public final void onClick(View v) {
		target.editText.setText("");
	}
}
