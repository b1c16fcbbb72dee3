/*
 * Treats null and zero-length strings and byte arrays alike as empty.
 */
package com.dalvetro.util;

/**
 * Null-or-empty checks.
 */
public final class EmptyUtil {

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static boolean isEmpty(byte[] bytes) {
		return bytes == null || bytes.length == 0;
	}
}
