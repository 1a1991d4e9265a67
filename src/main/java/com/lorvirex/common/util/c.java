package com.lorvirex.common.util;

import android.util.Log;

/**
 * 日志
 */
public final class c {

	public static void a(String msg) {
		Log.d("lorvirex", String.valueOf(msg));
	}
}
