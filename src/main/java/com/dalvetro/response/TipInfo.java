package com.dalvetro.response;

/**
 * A notice from the Information reply.
 */
public final class TipInfo {
	public String title;
	public String message;
}
