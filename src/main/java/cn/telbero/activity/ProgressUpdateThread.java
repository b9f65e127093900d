package cn.telbero.activity;

import android.os.Message;

/**
 * 定时更新播放进度
 *
 */
final class ProgressUpdateThread extends Thread {

	final PlayerRtmpActivity activity;

	ProgressUpdateThread(PlayerRtmpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Posts 4001 about once a second unless progressPaused is set, until the player finishes.
		while (!activity.isFinishing()) {
			// 每秒发送一次进度更新消息
			if (!activity.progressPaused) {
				Message message = new Message();
				message.what = 4001;
				activity.messageHandler.sendMessage(message);
			}
			try {
				sleep(1000L);
			} catch (Exception localException) {
			}
		}
	}
}
