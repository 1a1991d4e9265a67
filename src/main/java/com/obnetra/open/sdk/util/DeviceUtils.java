/*
 * Checks whether any installed app can open a given link by resolving a VIEW intent for it.
 */
package com.obnetra.open.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DeviceUtils {

	/**
	 * 是否安装了默往APP(有应用能打开 mostone://life.com 链接)
	 */
	public static boolean isAppInstalled(Context context) {
		return canOpen(context, "mostone://life.com");
	}

	/**
	 * 是否有应用能打开 partnerapp://app.example 链接
	 */
	public static boolean isAvailable(Context context) {
		return canOpen(context, "partnerapp://app.example");
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	private static boolean canOpen(Context context, String link) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		// True as soon as one activity matches; flags 0 means activities without the DEFAULT
		// category also count.
		return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}
}
