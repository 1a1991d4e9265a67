/*
 * Singleton over the SDK's private SharedPreferences file; init must run before getInstance, which
 * returns null until then.
 */
package com.lorvirex.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK在应用SharedPreferences中的存储（单例）
 */
public final class SdkStore {

	private static SdkStore instance;
	private final SharedPreferences preferences;

	private SdkStore(Context context) {
		preferences = context.getSharedPreferences("lorvirex_sdk", Context.MODE_PRIVATE);
	}

	/** 由调用方传入应用Context，只需一次 */
	public static void init(Context context) {
		// Keeping the application context means no activity is held, and a second init replaces
		// the instance.
		instance = new SdkStore(context.getApplicationContext());
	}

	public static SdkStore getInstance() {
		return instance;
	}

	/** 缓存的DPLs文本，没有时为"" */
	public String getDPLs() {
		return preferences.getString("dpls", "");
	}
}
