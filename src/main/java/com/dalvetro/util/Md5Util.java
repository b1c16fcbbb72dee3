/*
 * Wraps MessageDigest's MD5 so callers get null instead of a checked exception; CacheWriter turns
 * the bytes into hex.
 */
package com.dalvetro.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

	/**
	 * The 16-byte MD5 digest; null when MD5 is unavailable or the input is null.
	 */
	public static byte[] md5(byte[] data) {
		if (data == null) {
			return null;
		}
		try {
			return MessageDigest.getInstance("MD5").digest(data);
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}
}
