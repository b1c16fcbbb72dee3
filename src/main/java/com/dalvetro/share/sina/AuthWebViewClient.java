/*
 * Watches the sign-in page in the AuthDialog's WebView and catches any address that starts with
 * the callback. It hands that full URL to the dialog's listener and closes the dialog. The
 * callback can show up in both shouldOverrideUrlLoading and onPageStarted, and the finished flag
 * makes sure the listener hears of success only once. Other pages show the dialog's progress
 * dialog while they load and hide it when done. A load error reports failure and closes the
 * dialog.
 */
package com.dalvetro.share.sina;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AuthWebViewClient extends WebViewClient {

  // the callback AuthUrlTask gives the sign-in page
  private static final String CALLBACK = "weiboandroidsdk://TimeLineActivity";

  private AuthDialog dialog;

  // set once the callback was handed on, so it is not reported twice
  private boolean finished = false;

  AuthWebViewClient(AuthDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    // Returning true stops the WebView from loading the callback address itself.
    if (url.startsWith(CALLBACK)) {
      succeed(url);
      return true;
    }
    return false;
  }

  @Override
  public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    if (url.startsWith(CALLBACK)) {
      view.stopLoading();
      succeed(url);
      return;
    }
    if (dialog.progressDialog != null) {
      dialog.progressDialog.show();
    }
    super.onPageStarted(view, url, favicon);
  }

  @Override
  public final void onPageFinished(WebView view, String url) {
    if (dialog.progressDialog != null) {
      dialog.progressDialog.dismiss();
    }
    super.onPageFinished(view, url);
  }

  @Override
  public final void onReceivedError(WebView view, int errorCode, String description,
      String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);
    dialog.listener.onAuthFailed();
    dialog.dismiss();
  }

  private void succeed(String url) {
    if (finished) {
      return;
    }
    finished = true;
    dialog.listener.onAuthSucceeded(Uri.parse(url));
    dialog.dismiss();
  }
}
