/*
 * Passes each finished edit of a text field to ShareActivity.updateCharCount, so the activity can
 * refresh its character count. The two earlier TextWatcher callbacks are left empty on purpose.
 */
package com.dalvetro.share.sina;

import android.text.Editable;
import android.text.TextWatcher;

final class CharCountWatcher implements TextWatcher {

  private ShareActivity activity;

  CharCountWatcher(ShareActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // the count is taken once the edit is done, in afterTextChanged
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    // the count is taken once the edit is done, in afterTextChanged
  }

  @Override
  public final void afterTextChanged(Editable s) {
    activity.updateCharCount();
  }
}
