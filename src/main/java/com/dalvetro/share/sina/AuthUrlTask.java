/*
 * Fetches an OAuth request token off the UI thread, then loads the Sina authorize page for that
 * token into the owning dialog's WebView, or reports failure to the dialog's listener.
 */
package com.dalvetro.share.sina;

import android.os.AsyncTask;

final class AuthUrlTask extends AsyncTask {

  private AuthDialog dialog;

  AuthUrlTask(AuthDialog dialog) {
    this.dialog = dialog;
  }

  private RequestToken fetchRequestToken() {
    WeiboClient client = WeiboClient.getInstance();
    WeiboClient.setConsumerCredentials(dialog.consumerKey, dialog.consumerSecret);
    RequestToken token = null;
    // Any exception is swallowed, so a failed fetch returns null.
    try {
      token = client.requestToken(dialog.context, "weiboandroidsdk://TimeLineActivity");
    } catch (Exception e) {
    }
    return token;
  }

  @Override
  protected final Object doInBackground(Object... params) {
    return fetchRequestToken();
  }

  @Override
  protected final void onPostExecute(Object object) {
    RequestToken token = (RequestToken) object;

    // A null token makes getToken throw, which lands in the catch that dismisses the progress
    // dialog and calls onAuthFailed.
    try {
      final String url = WeiboClient.authorizeUrl + "?display=wap2.0&oauth_token="
          + token.getToken() + "&from=xweibo";
      dialog.webView.loadUrl(url);
    } catch (Exception e) {
      if (this.dialog.progressDialog != null) {
        this.dialog.progressDialog.dismiss();
      }
      this.dialog.listener.onAuthFailed();
    }
  }
}
