/*
 * String storage in a private SharedPreferences file, looked up afresh on each call through
 * MConfigure's context, which must be set before any use.
 */
package com.obnetra.open.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obnetra.open.sdk.MConfigure;

/**
 * SDK本地存储(SharedPreferences)
 */
public class SpStore {

	private static final SpStore instance = new SpStore();

	public static SpStore getInstance() {
		return instance;
	}

	private SharedPreferences sp() {
		return MConfigure.getContext().getSharedPreferences("mostone_sdk", Context.MODE_PRIVATE);
	}

	public void put(String key, String value) {
		// apply updates the in-memory values at once and writes them to disk in the background.
		sp().edit().putString(key, value).apply();
	}

	public String get(String key) {
		return getString(key, null);
	}

	public String getString(String key, String defValue) {
		return sp().getString(key, defValue);
	}
}
