/*
 * Runnable that clears the app's cached data. It removes old files, the temporary data cache and
 * the image cache, then the files inside four directories, then the application-level cache, and
 * finally shows a fixed toast. The four directory passes follow the same rule: a missing directory
 * is skipped, only its direct children are deleted, and delete results are ignored.
 */
package cn.telbero.fragment;

import cn.telbero.cache.DataTmpCache;
import cn.telbero.image.CameraHelper;
import cn.telbero.utils.AppFileUtils;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.ImageLoader;
import cn.telbero.utils.MediaFileUtils;

import java.io.File;

final class CacheClearTask implements Runnable {
	CacheClearTask(MoreFragment morefragment) {
		super();
		fragment = morefragment;
	}

	@Override
    public final void run() {
		File dir = null;
		AppFileUtils.clearOldFiles();
		DataTmpCache.clearAllData();
		DataTmpCache.clearAllData();
		ImageLoader.clearCache();
		dir = new File(MediaFileUtils.getPhotoCutDir());
		if (dir.exists()) {
			File[] files = dir.listFiles();
			// listFiles returns null when the path is not a readable directory, so the null check
			// keeps the loop from failing; File.delete does not recurse, so a non-empty subfolder
			// is left in place.
			if (files != null && files.length > 0) {
				for (int index = 0; index < files.length; index++) {
					File child = files[index];
					child.delete();
				}
			}
		}
		dir = new File(CameraHelper.getTempDirectory(0));
		if (dir.exists()) {
			File[] files = dir.listFiles();
			if (files != null && files.length > 0) {
				int index = 0;
				do {
					if (index >= files.length) {
						break;
					}
					File child = files[index];
					child.delete();
					index++;
				} while (true);
			}
		}
		dir = new File(CameraHelper.getTempDirectory(1));
		if (dir.exists()) {
			File[] files = dir.listFiles();
			if (files != null && files.length > 0) {
				int index = 0;
				do {
					if (index >= files.length) {
						break;
					}
					File child = files[index];
					child.delete();
					index++;
				} while (true);
			}
		}
		dir = new File(MediaFileUtils.getVideoIconDir());
		if (dir.exists()) {
			File[] files = dir.listFiles();
			if (files != null && files.length > 0) {
				int index = 0;
				do {
					if (index >= files.length) {
						break;
					}
					File child = files[index];
					child.delete();
					index++;
				} while (true);
			}
		}
		// The fragment is used only to reach the application object here.
		fragment.getApp().clearCache();
		DialogUtils.showToast("\u7f13\u5b58\u6e05\u9664\u6210\u529f\uff01");
	}

	final MoreFragment fragment;
}
