/*
 * Compresses a bitmap to JPEG bytes at quality 90 in memory; a null bitmap gives null.
 */
package cn.telbero.image;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片编码为JPEG数据
 */
public final class BitmapEncoder {

	public static byte[] toBytes(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}
}
