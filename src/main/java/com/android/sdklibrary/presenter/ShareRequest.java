/*
 * Sends the app id and secret to the platform through HttpManager. Without a file they go as a
 * form post to connect/appinfo, and with a file they go with an upload to connect/share. Each call
 * first shows loading on the attached listener. One shared ResultListener then hides loading when
 * the request completes and forwards the ApiResult to the listener's success or error method.
 */
package com.android.sdklibrary.presenter;

import android.content.Context;

import com.android.sdklibrary.config.AppConfig;
import com.android.sdklibrary.http.ApiResult;
import com.android.sdklibrary.http.HttpManager;
import com.android.sdklibrary.http.RequestParam;
import com.android.sdklibrary.http.ResultListener;

import java.io.File;

/**
 * 向开放平台校验应用（connect/appinfo）和上传分享图片（connect/share），结果交给 RequestListener
 */
public class ShareRequest extends BasePresenter<RequestListener> {

    /**
     * Both verify calls share this one instance, and it reads view only when each callback runs,
     * so results go to whatever listener is attached at that moment.
     */
    private ResultListener<ApiResult> resultListener = new ResultListener<ApiResult>() {
        @Override
        public void onComplete() {
            view.hideLoading();
        }

        @Override
        public void onSuccess(ApiResult result) {
            view.onSuccess(result);
        }

        @Override
        public void onError(ApiResult result) {
            view.onError(result);
        }
    };

    public void setListener(RequestListener listener) {
        attachView(listener);
    }

    public void verify(Context context, String appId, String appSecret) {
        view.showLoading();
        HttpManager.getInstance().postForm(context, AppConfig.baseUrl + "connect/appinfo", getViewName(),
                resultListener, ApiResult.class, new RequestParam("appid", appId), new RequestParam("appsecret", appSecret));
    }

    public void verify(Context context, String appId, String appSecret, File file) {
        view.showLoading();
        HttpManager.getInstance().uploadFile(context, AppConfig.baseUrl + "connect/share", getViewName(), file, "file",
                resultListener, ApiResult.class, new RequestParam("appid", appId), new RequestParam("appsecret", appSecret));
    }
}
