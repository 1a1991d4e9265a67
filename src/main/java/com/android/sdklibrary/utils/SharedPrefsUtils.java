/*
 * Reads one string from a named SharedPreferences file. It returns an empty string when the file
 * name or key is null or empty, or when the key is absent.
 */
package com.android.sdklibrary.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

public class SharedPrefsUtils {

	@SuppressLint("InlinedApi")
	public static String getPreferenceString(Context context, String prefName, String key) {
		return getPreferenceStringWithMode(context, prefName, key, Context.MODE_PRIVATE);
	}

	@SuppressLint("InlinedApi")
	public static String getPreferenceStringWithMode(Context context, String prefName, String key, int mode) {
		String  result = "";   	 		
		// Only the name and key are checked; a null context throws NullPointerException on the
		// next line.
		if (!isValidPreferenceArgs(context, prefName, key)) { 
			return result;
		}
		// The empty result doubles as the default for getString, so callers cannot tell a missing
		// key from invalid arguments.
		result = context.getSharedPreferences(prefName, mode).getString(key, result);
   		return result;
   	}
	
    private static boolean isValidPreferenceArgs(Context context, String prefName, String key) { 
    	if (TextUtils.isEmpty(prefName) || TextUtils.isEmpty(key)) {
    		return false;
        }
    	return true;
    }
}
