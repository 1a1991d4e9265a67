/*
 * Sends a share or authorisation request to an external app through a custom-scheme VIEW intent,
 * then passes that app's reply to a listener. share and auth store their listener, then
 * checkConfigVersion fetches a server timestamp and config version. A cached config is reused when
 * the version matches; otherwise requestAppInfo fetches a signed config. dispatchShareConfig
 * checks that the target app is installed and that the package name matches the config before a
 * launcher builds the URI. The reply arrives later through handleIntent, and the network, parse
 * and launch failure paths report code -3 through cancelPending.
 */
package com.obnetra.open.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obnetra.open.sdk.net.http.RequestManager;
import com.obnetra.open.sdk.net.http.ResultCallback;
import com.obnetra.open.sdk.api.AppInfoRequest;
import com.obnetra.open.sdk.api.AppInfoResponse;
import com.obnetra.open.sdk.api.TsRequest;
import com.obnetra.open.sdk.api.TsResponse;
import com.obnetra.open.sdk.util.DeviceUtils;
import com.obnetra.open.sdk.util.JsonUtils;
import com.obnetra.open.sdk.util.Logger;
import com.obnetra.open.sdk.util.Md5Utils;
import com.obnetra.open.sdk.util.SpStore;
import com.obnetra.open.sdk.util.StringUtils;
import com.obnetra.open.sdk.listener.MAuthListener;
import com.obnetra.open.sdk.listener.MShareListener;
import com.obnetra.open.sdk.media.MImageData;
import com.obnetra.open.sdk.media.MWebData;
import com.obnetra.open.sdk.model.BaseMReq;
import com.obnetra.open.sdk.model.BeanMAuth;
import com.obnetra.open.sdk.model.BeanMDInfo;
import com.obnetra.open.sdk.model.BeanMResp;
import com.obnetra.share.sdk.ui.MLifeWebActivity;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 操作魔石分享
 */

public class ShareAuthImpl implements ShareApi {

	private static final String TAG = "MOSTONE SHARE(默往分享)";

	/**
	 * Set by share and cleared once a result or cancellation is delivered; a second share before
	 * the reply replaces it, so only the latest caller is notified.
	 */
	private MShareListener shareListener;
	private MAuthListener authListener;

	/**
	 * The share listener is checked first, so if both are set only it receives -3 and the auth
	 * listener stays pending.
	 */
	@Override
	public void cancelPending() {
		if(shareListener!=null){
			BeanMResp resp = new BeanMResp();
			resp.resCode = -3;
			shareListener.onResult(resp);
			shareListener = null;
		}else if(authListener!=null){
			BeanMAuth.Resp resp = new BeanMAuth.Resp();
			resp.resCode = -3;
			authListener.onResult(resp);
			authListener = null;
		}
	} 

	/**
	 * Drops both listeners without notifying them, so a later handleIntent result reaches no one.
	 */
	@Override
	public void release() {
		shareListener = null;
		authListener = null;
	}

	@Override
	public void share(Activity activity, ShareRequest shareRequest, MShareListener listener) {
		shareListener = listener;
		// A failed precondition returns before any request, and the stored listener is not called.
		boolean shouldReturn = checkPrecondition(activity);
		if (shouldReturn) {
			return;
		}
		// 200 marks a share; dispatchShareConfig acts only when this flag and the request type
		// agree.
		checkConfigVersion(activity, shareRequest, 200);
	}

	@Override
	public void auth(Context context, BeanMAuth.Req req, MAuthListener listener) {
		authListener = listener;
		boolean shouldReturn = checkPrecondition(context);
		if (shouldReturn) {
			return;
		}
		// 201 marks authorisation and pairs with BeanMAuth.Req in dispatchShareConfig.
		checkConfigVersion(context, req, 201);
	}

	@Override
	public void handleIntent(Intent intent, Activity activity) {
		if (intent == null || activity == null) {
			Logger.e(TAG, "初始化 handleIntent 异常");
			cancelPending();
			return;
		}
		// The reply is a JSON string in the "res" extra; a missing or malformed value ends in the
		// catch below and cancels the pending listener.
		final String res = intent.getStringExtra("res");
		try {
			JSONObject jsonObject = new JSONObject(res);
			// Only an "srt" value of "auth" routes to the auth listener; any other or absent value
			// is read as a share result.
			if (!jsonObject.isNull("srt") && jsonObject.getString("srt").equals("auth")) { // 授权时跳转结果回调
				
				handleAuthResponse(jsonObject);
			} else { // 分享时跳转结果回调
				BeanMResp resp = new BeanMResp();
				// getInt throws if "code" is absent, which also lands in the catch and reports -3
				// instead.
				resp.resCode = jsonObject.getInt("code");
				if(shareListener!=null){
					shareListener.onResult(resp);
				}
				shareListener = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(TAG, "解析分享结果失败");
			cancelPending();
		}
	}

	private void checkConfigVersion(final Context context, final BaseMReq req, final int flag) {
		// The same ak, os and sv values are repeated in requestAppInfo, its signed string and the
		// launch payloads.
		final String appKey = SpStore.getInstance().get("ak");
		String requestStr = "ak=" + appKey + "&os=android" + "&sv=1.5";
		// Runs asynchronously; the response data must hold a long "ts" and an int "cv", or the
		// JSONException path cancels.
		TsRequest tsRequest = new TsRequest("/ts", requestStr, new ResultCallback<TsResponse>() {
			@Override
			public void onFailure(int errId, String errMsg) {
				Logger.e(TAG, String.format("请求失败---错误码:%s----%s", errId, errMsg));
				cancelPending();
			}

			@Override
			public void onSuccess(TsResponse response) {
				try {
					JSONObject jsonObject = new JSONObject(response.data);
					Long ts = jsonObject.getLong("ts");
					int cv = jsonObject.getInt("cv");
					String mCv = SpStore.getInstance().get("cv");
					// The cache key pairs app id and version, e.g. app id abc with cv 7 gives
					// "abc:7", so a new version or a different app id both force a refetch.
					String requestCv = appKey + ":" + cv;
					// 本地配置版本一致时直接使用缓存配置
					if (requestCv.equals(mCv)) {
						loadShareConfig(context, req, flag);
					} else {
						// The server ts is passed on because requestAppInfo includes it in the
						// signed string.
						requestAppInfo(context, req, ts, flag);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					cancelPending();
				}
			}
		});
		RequestManager.getInstance().execute(tsRequest);
	}

	private void requestAppInfo(final Context context, final BaseMReq req, Long ts, final int flag) {
		final String appKey = SpStore.getInstance().get("ak");
		// The signature is the lowercase MD5 of ak, os, sv and ts joined in this fixed order, e.g.
		// "ak=abc&os=android&sv=1.5&ts=1000"; the query below carries the same values in a
		// different order.
		String signSource = "ak=" + appKey + "&os=android&" + "sv=1.5" + "&ts=" + ts;
		String sign = Md5Utils.md5(signSource).toLowerCase();

		String urlParams = "ts=" + ts + "&ak=" + appKey + "&os=android&sign=" + sign + "&"
				+ "sv=1.5";
		AppInfoRequest appInfoRequest = new AppInfoRequest("/appInfo", urlParams, new ResultCallback<AppInfoResponse>() {
			@Override
			public void onFailure(int errId, String errMsg) {
				Logger.e(TAG, String.format("请求失败---错误码%s----%s", errId, errMsg));
				cancelPending();
			}

			@Override
			public void onSuccess(AppInfoResponse response) {
				// Hands the fetched config fields to the same dispatch step that the cached path
				// uses.
				dispatchShareConfig(context, req, response.appName, response.icon, response.iosBean, response.androidBean, flag);
			}
		});
		RequestManager.getInstance().execute(appInfoRequest);
	}

	/**
	 * Checks in order that the target app is installed, the app name is non-empty and the package
	 * name matches; only then is the request-specific launcher called.
	 */
	private void dispatchShareConfig(Context context, BaseMReq req, String app_name, String icon, BeanMDInfo.IosBean iosBean, BeanMDInfo.AndroidBean androidBean, int flag) {
		if (DeviceUtils.isAppInstalled(context)) { // 是否安装了默往APP
			if (TextUtils.isEmpty(app_name)) {
				Logger.e(TAG, "数据不存在,请求异常");
				cancelPending();
			} else {
				if (Logger.isDebug) {
					logShareConfig(app_name, icon, iosBean, androidBean);
				}

				String packageName = DeviceUtils.getPackageName(context);
				// The host app's package must equal the package configured for this app id; a
				// build with a different application id stops and cancels here.
				if (!packageName.equals(androidBean.getPacketName())) {
					Logger.e(TAG, String.format("包名不一致,当前包名为'%1s',开放平台配置包名为'%2s',请检查包名", packageName, androidBean.getPacketName()));
					cancelPending();
				} else {
					// If neither flag and type pair matches, nothing is launched and no listener
					// is called.
					if (flag == 200 && req instanceof ShareRequest) {
						launchWebShare(context, (ShareRequest) req, app_name, icon, iosBean, androidBean, SpStore.getInstance().get("ak"));
					} else if (flag == 201 && req instanceof BeanMAuth.Req) {
						launchAuthApp(context, (BeanMAuth.Req) req, app_name, icon, SpStore.getInstance().get("ak"));
					}
				}
			}
		} else {
			try {
				// Without the target app, a bundled web activity opens instead; the pending
				// listener is cancelled only if that start fails.
				context.startActivity(new Intent(context, MLifeWebActivity.class));
			} catch (Exception e) {
				Logger.e(TAG, "无法跳转默往下载页面:MLifeWebActivity ,请检查AndroidManifest.xml是否配置");
				e.printStackTrace();
				cancelPending();
			}

		}
	}

	/**
	 * Returns true when the call must stop: the SDK context is unset or the given context is null.
	 */
	private boolean checkPrecondition(Context activity) {
		if (MConfigure.getContext() == null) {
			Logger.e(TAG, "无法获取到Application 请检查 MConfigure.init 初始化");
			return true;
		}
		if (activity == null) {
			Logger.e(TAG, "activity is null");
			return true;
		}
		return false;
	}

	private void loadShareConfig(Context context, BaseMReq req, int flag) {
		// Reads the full config JSON cached under "data"; any missing field makes the getters
		// below throw.
		String localConfig = SpStore.getInstance().get("data");
		try {
			JSONObject jsonObject = new JSONObject(localConfig);
			BeanMDInfo.IosBean iosBean = JsonUtils.fromJson(jsonObject.getJSONObject("ios"), BeanMDInfo.IosBean.class);
			BeanMDInfo.AndroidBean androidBean = JsonUtils.fromJson(jsonObject.getJSONObject("android"), BeanMDInfo.AndroidBean.class);
			String app_name = jsonObject.getString("appName");
			String icon = jsonObject.getString("icon");
			// The value is unused; the call only makes a cache that lacks "cv" fail and be
			// invalidated.
			jsonObject.getInt("cv");
			dispatchShareConfig(context, req, app_name, icon, iosBean, androidBean, flag);
		} catch (JSONException e) {
			SpStore.getInstance().put("cv", null); // 缓存配置不可用: 作废缓存版本(保留ak),下次重新请求
			e.printStackTrace();
			cancelPending();
		} catch (Exception e) {
			SpStore.getInstance().put("cv", null);
			e.printStackTrace();
			cancelPending();
		}
	}

	/**
	 * Runs only in debug mode and logs a multi-line summary of the Android and iOS config.
	 */
	private void logShareConfig(String app_name, String icon, BeanMDInfo.IosBean iosBean, BeanMDInfo.AndroidBean androidBean) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("应用名:" + app_name).append("\n应用icon:" + icon).append("\n-------------------")
				.append("\nandroid配置信息------\n").append("包名:" + androidBean.getPacketName())
				.append("\n应用下载地址:" + androidBean.getDownloadUrl()).append("\n跳转scheme:" + androidBean.getScheme())
				.append("\n-------------------").append("\niOS配置信息-------\n").append("bundleId:" + iosBean.getBundleId())
				.append("\n应用下载地址:" + iosBean.getDownloadUrl()).append("\n跳转scheme:" + iosBean.getScheme());
		Logger.d("当前开放平台配置信息:\n" + stringBuffer.toString());
	}

	/**
	 * Every field is required: getInt or getString throws on an absent key, and handleIntent
	 * catches that and cancels with -3.
	 */
	private void handleAuthResponse(JSONObject jsonObject) throws JSONException {
		BeanMAuth.Resp authResp = new BeanMAuth.Resp();
		authResp.resCode = jsonObject.getInt("code");
		authResp.authCode = jsonObject.getString("authCode");
		authResp.state = jsonObject.getString("state");
		authResp.errCode = jsonObject.getInt("errCode");
		authResp.errMsg = jsonObject.getString("errMsg");
		if(authListener!=null){
			authListener.onResult(authResp);
		}
		// Cleared even when already null, so the next reply finds no listener from this request.
		authListener = null;
	}

	private void launchAuthApp(Context context, BeanMAuth.Req req, String app_name, String icon, String appKey) {
		try {
			String packageName = DeviceUtils.getPackageName(context);
			// The payload is a JSON object, URL-encoded as UTF-8 and sent as the p query
			// parameter; the caller's state goes in, and handleAuthResponse later reads a state
			// field from the reply.
			Intent intent = new Intent("android.intent.action.VIEW");
			JSONObject appMsg = new JSONObject();
			appMsg.put("ai", icon);
			appMsg.put("an", app_name);
			appMsg.put("ak", appKey);
			appMsg.put("sv", "1.5");
			appMsg.put("ap", packageName);
			appMsg.put("state", req.state);
			
	        String app = URLEncoder.encode(appMsg.toString(), "UTF-8");
			intent.setData(Uri.parse(String.format("mostone://life.com/auth?p=%s", app)));
			// startActivity throws ActivityNotFoundException if nothing handles the URI, and the
			// catch turns that into a -3 cancellation.
			context.startActivity(intent);
		} catch (Exception e) {
			Logger.e(TAG, "默往打开失败,请检查app是否安装或更新默往app为最新版本");
			e.printStackTrace();
			this.cancelPending();
		}
	}

	private void launchWebShare(Context context, ShareRequest shareRequest, String app_name, String icon, BeanMDInfo.IosBean iosBean, BeanMDInfo.AndroidBean androidBean, String appKey) {
		try {
			String packageName = DeviceUtils.getPackageName(context);
			Intent intent = new Intent("android.intent.action.VIEW");
			JSONObject appMsg = new JSONObject();
			appMsg.put("ai", icon);
			appMsg.put("an", app_name);
			appMsg.put("sv", "1.5");
			appMsg.put("ap", packageName);
			appMsg.put("ak", appKey);
			// A web share needs a webType and a non-empty title; if either is missing, the method
			// cancels and returns without starting an activity.
			if (shareRequest.media instanceof MWebData) {
				MWebData mLifeWebData = (MWebData) shareRequest.media;
				if (mLifeWebData.webType == null) {
					Logger.e(TAG, "未设置分享子类型,请设置分享子类型webType");
					cancelPending();
					return;
				}
				if (StringUtils.isEmpty(mLifeWebData.title)) {
					Logger.e(TAG, "标题不能为空,未设置分享标题withTitle方法,请设置withTitle");
					cancelPending();
					return;
				}
				fillWebShareParams(iosBean, androidBean, intent, appMsg, mLifeWebData);
			} else if (shareRequest.media instanceof MImageData) {
				MImageData mLifeImageData = (MImageData) shareRequest.media;
				// In the payload's st field, 101 marks an image share and 100 a web share.
				appMsg.put("st", 101);
				// Raw bytes travel as the img_data intent extra instead of inside the URI, and the
				// URL is used only when no bytes are given; media of neither type adds no media
				// fields.
				if (mLifeImageData.imgByte == null) {
					if (mLifeImageData.imageUrl != null) {
						appMsg.put("mi", mLifeImageData.imageUrl);
					}
				} else {
					intent.putExtra("img_data", mLifeImageData.imgByte);
				}
			}

			// URL-encoding keeps the JSON's braces, quotes and ampersands from breaking the URI
			// query.
			String app = URLEncoder.encode(appMsg.toString(), "UTF-8");
			intent.setData(Uri.parse(String.format("mostone://life.com/share?p=%s", app)));
			context.startActivity(intent);
		} catch (Exception e) {
			Logger.e(TAG, "默往打开失败,请检查app是否安装");
			e.printStackTrace();
			this.cancelPending();
		}

	}

	/**
	 * The fields depend on webType: APP adds download links and jump schemes, HTML5 adds the web
	 * link, and HTML5AndAPP adds both sets.
	 */
	private void fillWebShareParams(BeanMDInfo.IosBean iosBean, BeanMDInfo.AndroidBean androidBean, Intent intent, JSONObject appMsg, MWebData mLifeWebData) throws JSONException {
		appMsg.put("mt", mLifeWebData.title);
		appMsg.put("mc", mLifeWebData.content);
		appMsg.put("st", 100);
		if (mLifeWebData.thumbData != null) {
			if (mLifeWebData.thumbData.imgByte != null) {
				// A thumbnail can send both bytes and a URL; setting one does not exclude the
				// other.
				intent.putExtra("img_data", mLifeWebData.thumbData.imgByte);
			}
			if (mLifeWebData.thumbData.imageUrl != null) {
				appMsg.put("mi", mLifeWebData.thumbData.imageUrl);
			}
		}

		appMsg.put("ct", mLifeWebData.webType.getType());
		if (mLifeWebData.webType == MWebData.WebType.APP || mLifeWebData.webType == MWebData.WebType.HTML5AndAPP) {
			appMsg.put("da", androidBean.getDownloadUrl());
			appMsg.put("di", iosBean.getDownloadUrl());
			appMsg.put("scheme", iosBean.getScheme());
			appMsg.put("ja", androidBean.getScheme() + "?" + mLifeWebData.androidJumpParam);
			appMsg.put("ji", mLifeWebData.iOSJumpParam);
		}

		if (mLifeWebData.webType == MWebData.WebType.HTML5 || mLifeWebData.webType == MWebData.WebType.HTML5AndAPP) {
			appMsg.put("web", mLifeWebData.webLink);
		}
	}

}
