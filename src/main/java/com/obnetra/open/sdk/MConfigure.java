/*
 * Holds process-wide SDK setup. init keeps the Application as a static context and saves the app
 * id under the "ak" key, which the share and auth flow reads later. init must succeed before any
 * call that needs the context.
 */
package com.obnetra.open.sdk;

import android.app.Application;
import android.content.Context;

import com.obnetra.open.sdk.util.DeviceUtils;
import com.obnetra.open.sdk.util.Logger;
import com.obnetra.open.sdk.util.SpStore;
import com.obnetra.open.sdk.util.StringUtils;

/**
 * 入口配置
 */
public class MConfigure {

	private static final String TAG = "MConfigure";
	private static Context context;

	public static void init(Application application, String appId) {
		// Either failed check returns early and leaves the context and stored key unchanged, so
		// later calls still see an uninitialised SDK.
		if (application == null) {
			Logger.e(TAG, "MConfigure.init 初始化 application不能为空");
			return;
		}
		if (StringUtils.isEmpty(appId)) {
			Logger.e(TAG, "MConfigure.init 初始化 appKey不能为空");
			return;
		}
		context = application;
		SpStore.getInstance().put("ak", appId);
	}

	public static void debug(boolean isDebug) {
		Logger.isDebug = isDebug;
	}

	public static boolean isMOAppInstalled() {
		boolean installed = false;
		if (context == null) {
			Logger.e(TAG, "MConfigure.init 未初始化");
		} else {
			installed = DeviceUtils.isAppInstalled(context);
		}
		return installed;
	}

	public static Context getContext() {
		return context;
	}

}
