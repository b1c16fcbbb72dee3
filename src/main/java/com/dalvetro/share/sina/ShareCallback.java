/*
 * One-shot outcome hook for a post: success or failure, with no details.
 */
package com.dalvetro.share.sina;

/**
 * RequestThread reports the outcome of a post through this.
 */
public interface ShareCallback {
  void onShareSuccess();

  void onShareFailure();
}
