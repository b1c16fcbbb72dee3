/*
 * Wraps a WeiboClient so RequestThread can reach it through the package-visible client field.
 */
package com.dalvetro.share.sina;

/**
 * 发送数据容器
 * 
 */
public final class ClientHolder {

  WeiboClient client;

  public ClientHolder(WeiboClient client) {
    this.client = client;
  }
}
