/*
 * Wraps an image for the SDK's media layer. Each constructor hands its source to one dispatcher,
 * which turns a resource id, File or Bitmap into bytes through ImageUtils, or keeps a String as a
 * URL. Only one branch runs, so at most one of imgByte and imageUrl is ever set. A failed
 * conversion leaves imgByte null and only logs a warning.
 */
package com.obnetra.open.sdk.media;

import android.content.Context;
import android.graphics.Bitmap;

import com.obnetra.open.sdk.util.ImageUtils;
import com.obnetra.open.sdk.util.Logger;

import java.io.File;

public class MImageData extends BaseMMData {
    public MImageData(Context context, File file) {
        dealImageByType(context,file);
    }
    public MImageData(Context context, Bitmap bitmap) {
        dealImageByType(context,bitmap);
    }
    public MImageData(Context context, int resId) {
        dealImageByType(context,resId);
    }
    public MImageData(Context context, String url) {
        dealImageByType(context,url);
    }

    /**
     * A null context returns before any branch, so both fields stay null, even for a URL source
     * that needs no context. The int constructor autoboxes resId, which is what the Integer branch
     * matches.
     */
    private void dealImageByType(Context context,Object src){
        if (context == null){
            Logger.warn(TAG,"withImage context is null");
            return;
        }
        if(src instanceof Integer){
            imgByte = ImageUtils.bytesFromResource(context,(Integer) src);
            if (imgByte == null) {
                Logger.warn(TAG,"本地资源图片解析失败");
            }
        }else if(src instanceof File){
            imgByte = ImageUtils.bytesFromFile((File) src);
            if (imgByte == null) {
                Logger.warn(TAG,"本地图片解析失败,地址:"+((File)src).getPath());
            }
        }else if(src instanceof Bitmap){
            imgByte = ImageUtils.bytesFromBitmap((Bitmap) src);
            if (imgByte == null) {
                Logger.warn(TAG,"Bitmap图片解析失败");
            }
        }else if(src instanceof String){
            imageUrl = (String) src;
        }
    }

    public static final String TAG = "MImage";

    public byte[] imgByte = null;
    public String imageUrl = null;
}
