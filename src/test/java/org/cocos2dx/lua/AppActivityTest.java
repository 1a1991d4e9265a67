package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Android launches the game from the manifest's launcher entry; events reach the Lua bridge. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	/** Starts the launcher activity as Android does: the package's launch intent, resolved from the manifest. */
	public static AppActivity start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Gives null if the manifest declares no launcher activity, which would fail this test.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException unless the launcher is AppActivity or a subclass.
		Class<?> launcher = Class.forName(launch.getComponent().getClassName());
		return (AppActivity) Robolectric.buildActivity(launcher.asSubclass(AppActivity.class), launch).setup().get();
	}

	/** The last text the game's Lua side was handed, or null. */
	public static String lastEvent() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge");
		// Each Lua call logs one entry under this tag, so the newest entry is the latest call.
		return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
	}

	@Test
	public void startsAndFiresEventToLua() throws Exception {
		AppActivity activity = start();
		assertNotNull(activity.getWindow().getDecorView());
		System.out.println("AppActivity is up: " + activity.getComponentName().flattenToShortString());

		AppActivity.runFireEvent("wx_auth", "code-1", "addr");
		assertEquals("fireEvent {\"status\":\"wx_auth\",\"data\":\"code-1\",\"address\":\"addr\"}", lastEvent());
	}
}
