/*
 * STAND-IN, NOT THE REAL CLIENT. This is a plain stand-in for the Sina Weibo sign-in and posting
 * client, a sign-in service that is not rebuilt here. It is compiled into the app only so that the
 * app's share code (AuthUrlTask, ShareActivity, RequestThread) runs: it makes up its own tokens,
 * talks to no server, and "posts" a status by writing it to the log.
 */
package com.dalvetro.share.sina;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.security.SecureRandom;

public final class WeiboClient {

  private static final String TAG = "WeiboClient";

  public static final String authorizeUrl = "http://api.t.sina.com.cn/oauth/authorize";

  public static final String apiBaseUrl = "http://api.t.sina.com.cn/";

  /** The consumer key, sent as the "source" of a post. */
  public static String sourceId = "";

  private static String consumerKey = "";

  private static String consumerSecret = "";

  private static WeiboClient instance;

  private static final SecureRandom random = new SecureRandom();

  private RequestToken requestToken;

  private String callbackUrl;

  private String verifier = "";

  private OAuthResponse accessToken = new OAuthResponse();

  private int postCount = 0;

  private WeiboClient() {
  }

  public static synchronized WeiboClient getInstance() {
    if (instance == null) {
      instance = new WeiboClient();
    }
    return instance;
  }

  public static synchronized void setConsumerCredentials(String key, String secret) {
    consumerKey = key;
    consumerSecret = secret;
    sourceId = key;
  }

  /** Makes a request token for the sign-in page and remembers where the page returns to. */
  public synchronized RequestToken requestToken(Context context, String callback) {
    if (TextUtils.isEmpty(consumerKey) || TextUtils.isEmpty(consumerSecret)) {
      throw new IllegalStateException("no consumer credentials set");
    }
    requestToken = new RequestToken("oauth_token=" + randomHex() + "&oauth_token_secret="
        + randomHex());
    callbackUrl = callback;
    return requestToken;
  }

  public synchronized void setVerifier(String verifier) {
    this.verifier = verifier;
  }

  /** Exchanges the verifier of the signed-in request token for an access token. */
  public synchronized void initialize(Context context) {
    if (TextUtils.isEmpty(verifier)) {
      throw new IllegalStateException("no verifier");
    }
    if (requestToken == null) {
      throw new IllegalStateException("no request token");
    }
    // Any non-empty verifier is accepted here: the access token is made up locally and the
    // verifier is never checked against the request token. In OAuth 1.0 the provider checks it
    // during the access-token exchange.
    OAuthResponse token = new OAuthResponse("oauth_token=" + randomHex()
        + "&oauth_token_secret=" + randomHex());
    token.setVerifier(verifier);
    accessToken = token;
    requestToken = null;
    Log.i(TAG, "signed in (callback " + callbackUrl + ")");
  }

  /** The access token; its token is empty until sign-in. */
  public synchronized OAuthResponse getAuthResponse() {
    return accessToken;
  }

  /** null signs out; a callback uri with an oauth_verifier sets the verifier. */
  public synchronized void handleAuthResult(Uri uri) {
    if (uri == null) {
      accessToken = new OAuthResponse();
      verifier = "";
      return;
    }
    String value = uri.getQueryParameter("oauth_verifier");
    if (!TextUtils.isEmpty(value)) {
      verifier = value;
    }
  }

  /** "Posts" the request: logs the status and returns a short result. */
  public synchronized String request(Context context, String url, RequestParams params,
      String method) {
    if (TextUtils.isEmpty(accessToken.getToken())) {
      throw new IllegalStateException("not signed in");
    }
    postCount++;
    Log.i(TAG, method + " " + url + " source=" + params.get("source") + " status="
        + params.get("status"));
    return "posted " + postCount;
  }

  private static String randomHex() {
    byte[] bytes = new byte[16];
    random.nextBytes(bytes);
    StringBuilder sb = new StringBuilder();
    for (byte b : bytes) {
      sb.append(String.format("%02x", b & 0xff));
    }
    return sb.toString();
  }
}
