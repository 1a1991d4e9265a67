/*
 * Holds one app's credentials and the user's login values as plain mutable fields, and AppConfig
 * keeps one shared instance of it.
 */
package com.android.sdklibrary.admin;

/**
 * The values a builder is given: app credentials, the user's openId and accessToken, and id.
 */
public class SdkInstance {
    private String appId;
    private String appSecret;
    private String openId;
    private String accessToken;
    private String id;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    /**
     * openId, accessToken and id have setters but no getters, so the tests read them back by
     * reflection.
     */
    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setId(String id) {
        this.id = id;
    }
}
