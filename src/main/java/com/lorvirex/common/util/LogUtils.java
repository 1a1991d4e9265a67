/*
 * Debug logging under one fixed tag; a null message is logged as "null".
 */
package com.lorvirex.common.util;

import android.util.Log;

/**
 * 日志
 */
public final class LogUtils {

	public static void debug(String msg) {
		Log.d("lorvirex", String.valueOf(msg));
	}
}
