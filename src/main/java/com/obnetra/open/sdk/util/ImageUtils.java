/*
 * Decodes a resource or file into a Bitmap and encodes it as PNG bytes; PNG is lossless, so
 * quality 100 has no effect.
 */
package com.obnetra.open.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 图片转字节, 失败时返回null
 */
public class ImageUtils {

	public static byte[] bytesFromResource(Context context, int resId) {
		return bytesFromBitmap(BitmapFactory.decodeResource(context.getResources(), resId));
	}

	public static byte[] bytesFromFile(File file) {
		return bytesFromBitmap(BitmapFactory.decodeFile(file.getPath()));
	}

	public static byte[] bytesFromBitmap(Bitmap bitmap) {
		// The decoders return null for missing or undecodable input, and that null passes through
		// as the result.
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? out.toByteArray() : null;
	}
}
