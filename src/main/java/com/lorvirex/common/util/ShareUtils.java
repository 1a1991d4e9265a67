/*
 * Sharing is allowed only when the connectivity service reports an active network that is
 * connected; a null active network gives false.
 */
package com.lorvirex.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 分享工具
 */
public final class ShareUtils {

	/** 联网时才能分享 */
	public static boolean canShare(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
