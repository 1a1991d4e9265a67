/*
 * Hashes a string's UTF-8 bytes with MD5 into 32 lowercase hex characters; any failure, including
 * null input, is rethrown as IllegalStateException.
 */
package com.obnetra.open.sdk.util;

import java.security.MessageDigest;

public class Md5Utils {

	/**
	 * md5摘要, 十六进制小写
	 */
	public static String md5(String str) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"))) {
				// Masking with 0xff makes a byte such as -1 print as "ff" instead of a
				// sign-extended value.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
