/*
 * Keeps a folder named yntv on external storage in step with a list of ads. localFile maps an ad
 * to its file in that folder by the ad's local file name. refresh first prunes the folder, then
 * starts a download for each ad image that is not yet on disk. Each download gets an
 * AdDownloadCallback for its target path.
 */
package cn.telbero.adcache;

import android.os.Environment;

import cn.telbero.bean.YrtAdInfo;
import cn.telbero.core.ServerConfig;

import com.b.a.c_2;
import com.b.a.d.b.d;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告图片缓存控制器
 */
public final class AdImageCache {

	/**
	 * 获取广告图片的本地缓存文件对象
	 * 
	 * @param ad
	 *            选用的广告图片
	 * @return 保存广告图片的本地缓存文件对象
	 */
	public static File localFile(YrtAdInfo ad) {
		if (ad == null)
			return null;

		String fileName = fileName(ad);

		// Builds the path without checking that the folder or file exists, so the result may point
		// to a file that is not there.
		String path = Environment.getExternalStorageDirectory() + "/yntv/";

		String filePath = path + fileName;

		return new File(filePath);
	}

	/**
	 * 更新广告图片缓存
	 * 
	 * @param ads
	 *            广告信息列表
	 */
	public static void refresh(List<YrtAdInfo> ads) {
		// 整个软件应用的专属目录
		String path = Environment.getExternalStorageDirectory() + "/yntv/";
		File yntvFile = new File(path);
		// A null or empty list wipes every file in the folder and then the folder itself, then
		// returns without downloading anything.
		if (ads == null || ads.size() == 0) {
			File[] olds = yntvFile.listFiles();
			if (olds != null) {
				for (File old : olds)
					old.delete();
			}
			yntvFile.delete();
			return;
		}

		/**
		 * 缓存目录已存在时，清除不再使用的缓存文件
		 */
		if (yntvFile.exists()) {

			List<String> names = new ArrayList<String>();
			for (YrtAdInfo ad : ads) {
				Integer type = ad.getType();
				// Only ads of type 1 count as names to keep in this pruning step.
				if (type == null || type.intValue() != 1)
					continue;

				String fileName = fileName(ad);

				names.add(fileName);
			}

			// With no type 1 ads, only the folder delete is attempted and no single file is
			// removed here.
			if (names.size() == 0) {
				yntvFile.delete();
			} else {
				File[] caches = yntvFile.listFiles();
				try {
					// The labelled continue skips the delete as soon as a cached file's name
					// matches a kept name. Any file with no match is deleted, and any exception in
					// the loop is ignored.
					clear: for (File cache : caches) {
						String cacheName = cache.getName();
						for (String name : names) {
							if (name.equals(cacheName))
								continue clear;
						}

						cache.delete();
					}
				} catch (Exception e) {
				}
			}
		}

		for (YrtAdInfo ad : ads) {
			if (ad == null)
				continue;

			String icon = ad.getIcon();
			if (icon == null)
				continue;

			Integer type = ad.getType();
			// A null type or type 0 gets no download, and a null icon skips the ad as well.
			if (type == null || type.intValue() == 0)
				continue;

			String fileName = fileName(ad);
			String filePath = path + fileName;

			File parent = new File(path);
			if (!parent.exists()) {
				parent.mkdirs();
			}

			File file = new File(filePath);
			// An existing file counts as already cached, so an ad whose file is present is never
			// downloaded again.
			if (file.exists())
				continue;

			String url = icon;
			if (!(icon.startsWith("http://") || icon.startsWith("https://"))) {
				url = ServerConfig.getInstance().getBaseUrl() + icon;
			}

			c_2 http = new c_2();
			AdDownloadCallback cb = new AdDownloadCallback(filePath);

			/**
			 * 广告图片下载
			 */
			http.a(d.GET, url, filePath, cb);
		}
	}

	private static String fileName(YrtAdInfo ad) {
		// A null ad gives an empty name; otherwise the ad's own local file name is used as is.
		return ad == null ? "" : ad.getLocalFileName();
	}
}
