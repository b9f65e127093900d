package cn.telbero.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.telbero.image.CameraHelper;

/**
 * 拍照、摄像、裁剪等媒体文件的路径与读写
 */
public final class MediaFileUtils {

	/** The file name of the idx-th captured photo; CameraHelper puts it in the photo directory. */
	public static String buildPhotoFileName(int idx) {
		return "photo" + idx + ".jpg";
	}

	/** The full path of the idx-th captured photo. */
	public static String buildIconFileName(int idx) {
		return CameraHelper.getTempDirectory(0) + buildPhotoFileName(idx);
	}

	/** The full path that the in-app recorder writes. */
	public static String buildVideoFileName() {
		return CameraHelper.getTempDirectory(1) + "0.mp4";
	}

	/** Where a trimmed copy of the video goes. */
	public static String buildVideoTempPath(String src) {
		String name = new File(src).getName();
		return CameraHelper.prepareTempFile("cut_" + name);
	}

	public static String getPhotoCutDir() {
		return CameraHelper.getTempDirectory(0) + "cut/";
	}

	public static String getVideoIconDir() {
		return CameraHelper.getTempDirectory(1) + "icon/";
	}

	public static Bitmap createVideoThumbnail(String path) {
		return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
	}

	/**
	 * Images larger than 1024 pixels on a side are read at a reduced size.
	 */
	public static Bitmap decodeBitmapFile(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		while (Math.max(opts.outWidth, opts.outHeight) / sample > 1024) {
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * A path ending in ".png" is written as PNG, any other as JPEG. The directory is created.
	 */
	public static boolean saveBitmapToFile(Bitmap bitmap, String path) {
		if (bitmap == null || path == null) {
			return false;
		}
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				return bitmap.compress(path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
						: Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			return false;
		}
	}
}
