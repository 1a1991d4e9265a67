package com.lorvirex.common.util;

/**
 * 字符串工具
 */
public final class n {

	/** s含有文字时为true */
	public static boolean b(String s) {
		return s != null && s.trim().length() > 0;
	}
}
