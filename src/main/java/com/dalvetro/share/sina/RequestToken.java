/*
 * Holds the sign-in's request token; all parsing is left to OAuthResponse.
 */
package com.dalvetro.share.sina;

/**
 * The request token of the sign-in, parsed from "oauth_token=...&amp;oauth_token_secret=...".
 */
public final class RequestToken extends OAuthResponse {

  public RequestToken(String message) {
    super(message);
  }
}
