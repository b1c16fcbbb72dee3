package com.dalvetro.response;

/**
 * A promotion: its text and the URL a tap opens.
 */
public final class Banner {
	public String info;
	public String url;
}
