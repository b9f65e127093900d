package cn.telbero.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;

/**
 * 已下载安装包检查
 */
public final class ApkUtils {

	/**
	 * 1 when the package of that name in the app's files has the given version code, 0 when it
	 * has another or can't be read, -1 when there is none.
	 */
	public static int checkDownloaded(String fileName, String verCode) {
		Context ctx = AppNavigator.getContext();
		if (ctx == null) {
			return -1;
		}
		File apk = new File(ctx.getFilesDir(), fileName);
		if (!apk.isFile()) {
			return -1;
		}
		PackageInfo info = ctx.getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), 0);
		return info != null && String.valueOf(info.versionCode).equals(verCode) ? 1 : 0;
	}
}
