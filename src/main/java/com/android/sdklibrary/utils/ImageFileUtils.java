/*
 * Saves a bitmap to a single fixed file named image.png. It uses AppConfig.imageDir when external
 * storage is mounted and the app cache directory otherwise. Each save deletes the previous file
 * first, so only the latest image is kept.
 */
package com.android.sdklibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.android.sdklibrary.config.AppConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片储存管理
 */
public class ImageFileUtils {

    /**
     * @param bmp 图片内容
     * @return 返回保存的图片文件,保存失败时返回null
     */
    public static File saveBitmap(Context context, Bitmap bmp) {
        File file = getImageFile(context, AppConfig.imageDir);
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting. If compress returns false, the method falls
            // through and returns null, as it does after any IO error.
            if (bmp.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                out.flush();
                return file;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取图片文件地址
     */
    public static File getImageFile(Context context, String path) {
        File imageFile;
        // SD卡已挂载时使用指定目录，否则使用getCacheDir()
        String status = Environment.getExternalStorageState();
        File file = new File(path);
        // The result of mkdirs is not checked. If the directory cannot be made, the
        // FileOutputStream in saveBitmap throws FileNotFoundException and the method returns null.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            if (!file.exists()) {
                file.mkdirs();
            }
            imageFile = new File(file, "image.png");

        } else {
            imageFile = new File(context.getCacheDir(), "image.png");
        }
        return imageFile;
    }
}
