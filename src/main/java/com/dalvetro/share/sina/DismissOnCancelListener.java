package com.dalvetro.share.sina;

import android.content.DialogInterface;

final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
  private AuthDialog dialog;

  DismissOnCancelListener(AuthDialog dialog) {
    this.dialog = dialog;
  }

  // dismiss the auth dialog when the progress dialog is cancelled
  @Override
  public final void onCancel(final DialogInterface dialogInterface) {
    // Cancelling the progress dialog, for example with Back, also closes the auth dialog it
    // belongs to.
    dialog.dismiss();
  }
}
