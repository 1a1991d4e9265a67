package com.lorvirex.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK在应用SharedPreferences中的存储（单例）
 */
public final class o {

	private static o a;
	private final SharedPreferences b;

	private o(Context context) {
		b = context.getSharedPreferences("lorvirex_sdk", Context.MODE_PRIVATE);
	}

	/** 由调用方传入应用Context，只需一次 */
	public static void a(Context context) {
		a = new o(context.getApplicationContext());
	}

	public static o a() {
		return a;
	}

	/** 缓存的DPLs文本，没有时为"" */
	public String A() {
		return b.getString("dpls", "");
	}
}
