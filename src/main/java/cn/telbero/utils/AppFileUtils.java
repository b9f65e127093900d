package cn.telbero.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 文件辅助：安装包、缓存文件、URL路径编码
 */
public final class AppFileUtils {

	/**
	 * Deletes the update packages downloaded earlier, in the app's files and on the SD card.
	 */
	public static void clearOldFiles() {
		Context ctx = AppNavigator.getContext();
		if (ctx != null) {
			new File(ctx.getFilesDir(), "yntv.apk").delete();
		}
		new File(Environment.getExternalStorageDirectory(), "/yntv/yntv.apk").delete();
	}

	public static void installApk(File apk, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/** Lets the package installer read a package kept in the app's private files. */
	public static void setFilePermissions(String dir, String file) {
		new File(dir).setExecutable(true, false);
		new File(file).setReadable(true, false);
	}

	/**
	 * Writes the bytes under the given name in the crop directory and returns the path, or null
	 * when it can't be written.
	 */
	public static String saveBitmapAsJpeg(byte[] data, String name) {
		if (data == null) {
			return null;
		}
		File file = new File(MediaFileUtils.getPhotoCutDir(), name);
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(data);
			} finally {
				out.close();
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Percent-encodes (UTF-8) the characters a URL can't carry as they are, such as Chinese file
	 * names and spaces; the rest of the URL is kept.
	 */
	public static String encodeUrlPath(String url) {
		if (url == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			if (c > 0x20 && c < 0x7f) {
				sb.append(c);
				continue;
			}
			int end = Character.isHighSurrogate(c) && i + 1 < url.length() ? i + 2 : i + 1;
			try {
				for (byte b : url.substring(i, end).getBytes("UTF-8")) {
					sb.append('%').append(String.format("%02X", b & 0xff));
				}
			} catch (UnsupportedEncodingException e) {
				sb.append(c);
			}
			i = end - 1;
		}
		return sb.toString();
	}
}
