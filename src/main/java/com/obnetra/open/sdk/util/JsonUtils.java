/*
 * Converts a JSONObject to a typed object through one Gson instance shared by all calls.
 */
package com.obnetra.open.sdk.util;

import com.google.gson.Gson;

import org.json.JSONObject;

public class JsonUtils {

	private static final Gson gson = new Gson();

	public static <T> T fromJson(JSONObject jsonObject, Class<T> clazz) {
		return gson.fromJson(jsonObject.toString(), clazz);
	}
}
