/*
 * Keeps string parameters in insertion order: keys holds the order and bundle holds the values,
 * and each mutator updates both together.
 */
package com.dalvetro.share.sina;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求参数
 * 
 */
public final class RequestParams {
  private Bundle bundle = new Bundle();

  private List keys = new ArrayList();

  public RequestParams() {

  }

  public final int size() {
    return keys.size();
  }

  /**
   * Out-of-range offsets give an empty string rather than throwing.
   */
  public final String getKeyAt(int offset) {
    return offset >= 0 && offset < keys.size() ? (String) keys.get(offset) : "";
  }

  public final void addAll(RequestParams params) {
    for (int i = 0; i < params.size(); i++) {
      this.put(params.getKeyAt(i), params.getValueAt(i));
    }
  }

  public final void remove(String key) {
    keys.remove(key);
    bundle.remove(key);
  }

  /**
   * Putting an existing key again replaces its value but keeps its original position.
   */
  public final void put(String key, String value) {
    if (keys.contains(key)) {
      bundle.putString(key, value);
    } else {
      keys.add(key);
      bundle.putString(key, value);
    }
  }

  public final int indexOf(String key) {
    return keys.contains(key) ? keys.indexOf(key) : -1;
  }

  /**
   * No range check here, so offset must be from 0 to size() - 1.
   */
  public final String getValueAt(int offset) {
    String key = (String) keys.get(offset);
    return bundle.getString(key);
  }

  public final String get(String key) {
    return bundle.getString(key);
  }

}
