/*
 * Runnable that, when FavoriteManager reports the favorites cleared, reloads the collection
 * screen's first page, empties its adapter and shows a success toast; if clearing fails, nothing
 * happens.
 */
package cn.telbero.activity;

import cn.telbero.cache.FavoriteManager;
import cn.telbero.utils.DialogUtils;

import java.util.List;

final class ClearCollectTask implements Runnable {
	final CollectActivity activity;

	ClearCollectTask(CollectActivity collectactivity) {
		activity = collectactivity;
	}

	public final void run() {
		if (FavoriteManager.clearAll()) {
			activity.loadFirstPage();
			activity.adapter.setVideos((List) null);
			DialogUtils.showToast("收藏清除成功!");
		}
	}
}
