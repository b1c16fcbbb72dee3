/*
 * Callbacks through which the authorization flow reports failure, or success with the resulting
 * Uri.
 */
package com.dalvetro.share.sina;

import android.net.Uri;

public interface AuthListener {
  void onAuthFailed();

  void onAuthSucceeded(Uri uri);
}
