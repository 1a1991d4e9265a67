/*
 * Blank checks in which null and whitespace-only strings count as empty, e.g. "  " is empty.
 */
package com.android.sdklibrary.utils;

public final class StringUtils {
	
	public static boolean isEmpty(String str) {
		if (str == null || "".equals(str.trim()))
			return true;
		else
			return false;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}
}
