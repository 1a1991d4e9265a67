/*
 * Null-safe helpers over org.json. They return a caller-chosen default instead of throwing when
 * the object or key is unusable or the text does not parse.
 */
package com.android.sdklibrary.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    private static Gson gson = new Gson();

    public static String getString(JSONObject jsonObject, String key) {
        return getStringOrDefault(jsonObject, key, "");
    }

    /**
     * Returns defaultValue for a null object, a null or empty key, or a missing key; the
     * JSONException from a missing key is only logged.
     */
    public static String getStringOrDefault(JSONObject jsonObject, String key, String defaultValue) {
        String resultString = defaultValue;
        if (isValidKey(jsonObject, key)) {
            try {
                resultString = jsonObject.getString(key);
            } catch (JSONException e) {
                Logger.error("clll","getString=" + e.getMessage());
            }
        }
        return resultString;
    }

    /**
     * Each call passes a new empty JSONObject as the fallback, so callers never receive null.
     */
    public static JSONObject toJsonObject(String data) {
        return toJsonObjectOrDefault(data, new JSONObject());
    }
 /**
  * Any exception, including from null data or text like "[1,2]" or "abc", leaves defaultObject as
  * the result.
  */
 public static JSONObject toJsonObjectOrDefault(String data, JSONObject defaultObject) {
     JSONObject resultObject = defaultObject;
     try {
         resultObject = new JSONObject(data);
     } catch (Exception e) {
         e.printStackTrace();
     }
     return resultObject;
 }
    private static boolean isValidKey(JSONObject jsonObject, String key) {
        return jsonObject != null && !TextUtils.isEmpty(key);
    }
}
