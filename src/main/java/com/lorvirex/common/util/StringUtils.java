/*
 * Treats null, empty and whitespace-only strings as having no text.
 */
package com.lorvirex.common.util;

/**
 * 字符串工具
 */
public final class StringUtils {

	/** s含有文字时为true */
	public static boolean isNotEmpty(String s) {
		return s != null && s.trim().length() > 0;
	}
}
