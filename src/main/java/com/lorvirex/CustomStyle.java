/*
 * Style lookups; the popup background is white for any style name.
 */
package com.lorvirex;

import android.graphics.Color;

/**
 * 界面样式
 */
public final class CustomStyle {

	/** 分享弹窗的背景色：各样式都用默认的白色 */
	public static int getSocialPopUpBg(String styleName) {
		return Color.WHITE;
	}
}
