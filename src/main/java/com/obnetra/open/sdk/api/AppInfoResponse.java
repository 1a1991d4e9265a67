/*
 * Values parsed from the app info reply: name, icon and per-platform settings.
 */
package com.obnetra.open.sdk.api;

import com.obnetra.open.sdk.model.BeanMDInfo;

public class AppInfoResponse {

	public String appName;
	public String icon;
	public BeanMDInfo.IosBean iosBean;
	public BeanMDInfo.AndroidBean androidBean;
}
