/*
 * Abstract builder whose setters and login call are driven by SdkDirector; subclasses get a fresh
 * SdkInstance per builder to store settings in.
 */
package com.android.sdklibrary.admin;

import android.content.Context;

public abstract class SdkBuilder {
    protected SdkInstance sdkInstance = new SdkInstance();

    public abstract void setAppId(String appId);

    public abstract void setAppSecret(String appSecret);

    public abstract void cnAuthLogin(Context mContext);

    public abstract void setOpenId(String openId);

    public abstract void setAccessToken(String accessToken);

    public abstract void setId(String id);
}
