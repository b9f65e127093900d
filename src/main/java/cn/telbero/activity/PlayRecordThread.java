/*
 * Adds the current video to the local play history and posts a play report with no callback, on a
 * background thread. Both happen only when videoId is at least 1, so playlist entries, which
 * PlayerEventHandler gives id 0, are skipped.
 */
package cn.telbero.activity;

import cn.telbero.cache.PlayHistory;
import cn.telbero.core.HttpHelper;
import cn.telbero.core.RequestCallback;

import java.util.Map;

/**
 * 播放记录上报线程
 *
 */
final class PlayRecordThread extends Thread {
	
	final PlayerEventHandler handler;

	PlayRecordThread(PlayerEventHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		// 添加播放记录
		if (handler.activity.videoId >= 1L) {
			PlayHistory.addHistory(handler.activity.videoId, handler.activity.videoName, handler.activity.videoIcon,
					null, handler.activity.videoUrl, 0,
					handler.activity.videoFee, handler.activity.createTime, handler.activity.videoExtra);

			// 提交播放记录
			HttpHelper.postForm("play?id=" + handler.activity.videoId, (Map) null, (RequestCallback) null);
		}
	}

}
