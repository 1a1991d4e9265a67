/*
 * Keeps the most recently created activity in a static field, so static code can reach it and run
 * Lua calls on the GL thread.
 */
package org.cocos2dx.lua;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's screen; runFireEvent hands one event to the Lua function "fireEvent" as the JSON text
 * {"status":..,"data":..,"address":..}.
 */
public class AppActivity extends Cocos2dxActivity {

	private static AppActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	/**
	 * Must not run before onCreate has set instance, or it throws NullPointerException.
	 */
	public static void runFireEvent(final String status, final String data, final String address) {
		instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject event = new JSONObject();
					// org.json removes a key whose value is null, so a null argument leaves that
					// key out of the event text.
					event.put("status", status);
					event.put("data", data);
					event.put("address", address);
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("fireEvent", event.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
