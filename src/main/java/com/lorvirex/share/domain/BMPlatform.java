/*
 * Share targets, each with a display title that maps the platform to and from the name shown in
 * the chooser.
 */
package com.lorvirex.share.domain;

import java.util.Arrays;
import java.util.List;

/**
 * 分享平台
 */
public enum BMPlatform {
	PLATFORM_WXSESSION("微信好友"),
	PLATFORM_WXTIMELINE("微信朋友圈"),
	PLATFORM_TENCENTWEIBO("腾讯微博"),
	PLATFORM_EMAIL("邮件"),
	PLATFORM_MESSAGE("短信"),
	PLATFORM_COPYLINK("复制链接"),
	PLATFORM_SINAWEIBO("新浪微博"),
	PLATFORM_RENN("人人网"),
	PLATFORM_QQ("QQ"),
	PLATFORM_QZONE("QQ空间"),
	PLATFORM_MORE_SHARE("更多");

	private final String title;

	BMPlatform(String title) {
		this.title = title;
	}

	/** 开放分享的平台：没有设置，全部按声明顺序 */
	public static List<BMPlatform> getOpenedShare() {
		// Lists all eleven platforms in declaration order, so index 8 is PLATFORM_QQ;
		// Arrays.asList gives a fixed-size list.
		return Arrays.asList(values());
	}

	public static String getPlatformName(BMPlatform platform) {
		return platform.title;
	}

	/**
	 * Returns the first platform whose title equals name, or null for an unknown or null name.
	 */
	public static BMPlatform getBMPlatformByName(String name) {
		for (BMPlatform platform : values()) {
			if (platform.title.equals(name))
				return platform;
		}
		return null;
	}
}
