/*
 * Thin wrappers over android.util.Log: error and warning take the caller's tag, and debug uses a
 * fixed tag.
 */
package com.obnetra.open.sdk.util;

import android.util.Log;

/**
 * SDK日志
 */
public class Logger {

	private static final String TAG = "MOSTONE";
	public static boolean isDebug = false;

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}
