/*
 * Stand-in for the cocos2d-x engine's Lua bridge (the Lua VM lives in the native engine, which is
 * not part of this project). Each call is logged under the tag "Cocos2dxLuaJavaBridge" as
 * "<function> <value>" and answers 0.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

	/**
	 * Only logs and answers 0; the engine calls into Lua.
	 */
	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i("Cocos2dxLuaJavaBridge", luaFunctionName + " " + value);
		return 0;
	}
}
