package com.dalvetro.model;

/**
 * One picture of a page; loadFailed marks a picture whose download failed.
 */
public final class PageItem {
	public String title;
	public String picUrl;
	public boolean loadFailed = false;
}
