/*
 * Process-wide static settings: the platform base URL, which needs a trailing slash because
 * request paths are appended to it, one shared SdkInstance, and the image directory.
 */
package com.android.sdklibrary.config;

import android.os.Environment;

import com.android.sdklibrary.admin.SdkInstance;

public class AppConfig {
    /** 开放平台地址，connect/appinfo 和 connect/share 都在它下面 */
    public static String baseUrl = "https://open.sdk-platform.example/";
    /** 全局的应用信息 */
    public static SdkInstance config = new SdkInstance();
    /** 分享图片的保存目录 */
    public static String imageDir = Environment.getExternalStorageDirectory().getPath() + "/cnsdk/image";
}
