/*
 * Maps a JSONObject onto a class by re-serializing it and letting Gson fill the fields.
 */
package com.lorvirex.common.util;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * JSON工具
 */
public final class JsonUtils {

	/** 用Gson把JSON填入给定的类 */
	public static <T> T fromJson(JSONObject object, Class<T> cls) {
		return new Gson().fromJson(object.toString(), cls);
	}
}
