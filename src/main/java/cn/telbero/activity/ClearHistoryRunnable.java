/*
 * Clears the stored play history and, only when PlayHistory.clear reports success, notifies the
 * history screen, empties its video list and shows a toast.
 */
package cn.telbero.activity;

import cn.telbero.cache.PlayHistory;
import cn.telbero.utils.DialogUtils;

final class ClearHistoryRunnable implements Runnable {

	final HistoryActivity activity;

	ClearHistoryRunnable(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (PlayHistory.clear()) {
			activity.onHistoryCleared();
			activity.adapter.setVideos(null);
			DialogUtils.showToast("播放日志清除成功!");
		}
	}
}
