/*
 * Watches the search field. After each edit it shows the clear button while text is present and
 * hides it otherwise. It relays every callback to the watcher set through setTextWatcher, which
 * TSearchEdit uses for its own search handling.
 */
package com.dalvetro.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ClearVisibilityWatcher implements TextWatcher {
    private final View clearButton;
    private TSearchView searchView;

    ClearVisibilityWatcher(TSearchView view, final View btn) {
        searchView = view;
        clearButton = btn;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
        // The field is read on every call, so a watcher set after construction still receives
        // events; while it is null nothing is forwarded.
        if (searchView.externalWatcher != null) {
            searchView.externalWatcher.afterTextChanged(s);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        if (searchView.externalWatcher != null) {
            searchView.externalWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
        if (searchView.externalWatcher != null) {
            searchView.externalWatcher.onTextChanged(s, start, before, count);
        }
    }
}
