/*
 * Parses the platform's app info reply into an AppInfoResponse and caches the raw data, with its
 * version, in SpStore.
 */
package com.obnetra.open.sdk.api;

import com.obnetra.open.sdk.model.BeanMDInfo;
import com.obnetra.open.sdk.net.http.BaseRequest;
import com.obnetra.open.sdk.net.http.ResultCallback;
import com.obnetra.open.sdk.util.JsonUtils;
import com.obnetra.open.sdk.util.SpStore;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoRequest extends BaseRequest<AppInfoResponse> {

	public AppInfoRequest(String path, String params, ResultCallback<AppInfoResponse> callback) {
		super(path, params, callback);
	}

	@Override
	protected AppInfoResponse parse(JSONObject data) throws JSONException {
		AppInfoResponse response = new AppInfoResponse();
		// getString and getJSONObject throw JSONException when a key is missing, so nothing is
		// cached for an incomplete reply.
		response.appName = data.getString("appName");
		response.icon = data.getString("icon");
		response.iosBean = JsonUtils.fromJson(data.getJSONObject("ios"), BeanMDInfo.IosBean.class);
		response.androidBean = JsonUtils.fromJson(data.getJSONObject("android"), BeanMDInfo.AndroidBean.class);
		// 缓存配置及其版本, 版本不变时下次直接使用缓存
		SpStore.getInstance().put("data", data.toString());
		// Stored as the "ak" value, a colon and cv, for example "k1:3"; with no "ak" stored, get
		// returns null and the value becomes "null:3".
		SpStore.getInstance().put("cv", SpStore.getInstance().get("ak") + ":" + data.getInt("cv"));
		return response;
	}
}
