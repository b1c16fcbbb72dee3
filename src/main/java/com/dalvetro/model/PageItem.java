package com.dalvetro.model;

/**
 * One picture of a page; selected marks a picture whose download failed.
 */
public final class PageItem {
	public String title;
	public String picUrl;
	public boolean selected = false;
}
