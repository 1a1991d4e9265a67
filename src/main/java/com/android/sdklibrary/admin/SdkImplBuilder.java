/*
 * Concrete builder that writes each setting both into the inherited SdkInstance and into the
 * shared AppConfig.config, which SdkDirector and ShareRequest read. Login checks that the target
 * package is installed, requires an app id and secret, and sends a verify request with itself as
 * listener; an ok appinfo reply starts the target app's login activity carrying those credentials.
 */
package com.android.sdklibrary.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.sdklibrary.config.AppConfig;
import com.android.sdklibrary.http.ApiResult;
import com.android.sdklibrary.presenter.RequestListener;
import com.android.sdklibrary.presenter.ShareRequest;

public class SdkImplBuilder extends SdkBuilder implements RequestListener {

    /**
     * Context from the last cnAuthLogin call, used by the callbacks for toasts and launching; null
     * until cnAuthLogin runs.
     */
    private Context mContext;

    @Override
    public void setAppId(String appId) {
        sdkInstance.setAppId(appId);
        AppConfig.config.setAppId(appId);
    }

    @Override
    public void setAppSecret(String appSecret) {
        sdkInstance.setAppSecret(appSecret);
        AppConfig.config.setAppSecret(appSecret);
    }
    @Override
    public void cnAuthLogin(Context context){
        mContext=context;
        if(!SdkDirector.getInstance(context).isInstallChuiNiu(mContext)){
            SdkDirector.getInstance(context).isShowInstallCNDialog(context);
        }else{
            // Throws IllegalArgumentException when setAppId or setAppSecret was never called; an
            // empty string passes this check.
            if (AppConfig.config.getAppId()==null){
                throw new IllegalArgumentException("AppId can not be null");
            }else if(AppConfig.config.getAppSecret()==null){
                throw new IllegalArgumentException("AppSecret can not be null");
            }else{
                ShareRequest request = new ShareRequest();
                request.setListener(this);
                request.verify(mContext, AppConfig.config.getAppId(), AppConfig.config.getAppSecret());
            }
        }
    }

    @Override
    public void setOpenId(String openId) {
        sdkInstance.setOpenId(openId);
        AppConfig.config.setOpenId(openId);
    }

    @Override
    public void setAccessToken(String accessToken) {
        sdkInstance.setAccessToken(accessToken);
        AppConfig.config.setAccessToken(accessToken);
    }

    @Override
    public void setId(String id) {
        sdkInstance.setId(id);
        AppConfig.config.setId(id);
    }



    @Override
    public void onSuccess(ApiResult result) {
        // Replies for any other URL are ignored.
        if (result.getUrl().equals(AppConfig.baseUrl + "connect/appinfo")) {
            if (result.getState().equals("ok")) {
                Intent intent = new Intent("cn.cn.sdk");
                intent.setPackage("com.aides.brother.brotheraides");
                Bundle bundle=new Bundle();
                bundle.putString("appid",AppConfig.config.getAppId());
                bundle.putString("appSecret",AppConfig.config.getAppSecret() );
                intent.putExtras(bundle);
                // NEW_TASK lets the launch work when mContext is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else {
                Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void showLoading() {

    }

    public void hideLoading() {

    }

    @Override
    public void onError(ApiResult result) {
        Toast.makeText(mContext,result.getMessage(),Toast.LENGTH_SHORT).show();
    }
}
