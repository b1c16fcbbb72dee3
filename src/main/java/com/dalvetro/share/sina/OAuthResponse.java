/*
 * Holds the token, token secret, verifier and signing key of an OAuth exchange; the message
 * constructor fills token and secret by splitting the response on '&'.
 */
package com.dalvetro.share.sina;

import javax.crypto.spec.SecretKeySpec;

/**
 * Parses an OAuth response of the form key=value&amp;key=value.
 */
public class OAuthResponse {

  private SecretKeySpec key;

  private String token = "";
  private String verifier = "";
  private String tokenSecret = "";

  private String[] params = null;

  public OAuthResponse() {
  }

  public OAuthResponse(String message) {
    params = message.split("&");
    tokenSecret = findParam("oauth_token_secret");
    token = findParam("oauth_token");
  }

  /**
   * Returns the trimmed text between the first and second '=' of the first param that starts with
   * key + '=', or null when none matches. For "oauth_token=abc&oauth_token_secret=xyz", key
   * oauth_token matches only the first pair, since the second has '_' after that prefix, giving
   * "abc".
   */
  private String findParam(String key) {
    String result = null;

    for (String param : params) {
      if (param.startsWith(key + '=')) {
        result = param.split("=")[1].trim();
        break;
      }
    }

    return result;
  }

  /**
   * 获取Token
   * 
   * @return token
   */
  public final String getToken() {
    return token;
  }

  /**
   * 设置verifier
   * 
   * @param verifier
   */
  public final void setVerifier(String verifier) {
    this.verifier = verifier;
  }

  protected final void setKey(SecretKeySpec key) {
    this.key = key;
  }

  public final String getVerifier() {
    return verifier;
  }

  public final String getTokenSecret() {
    return tokenSecret;
  }

  protected final SecretKeySpec getKey() {
    return key;
  }
}
