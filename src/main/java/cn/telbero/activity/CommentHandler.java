/*
 * Applies timer and error messages to MPlayerActivity's views on the thread whose looper it was
 * created on. Every view and player access is null-checked, so a message that arrives before those
 * objects exist does nothing.
 */
package cn.telbero.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.telbero.utils.DialogUtils;

/**
 * Movie player UI messages: 4001 updates the time and seek bar, 1001 hides the controls, 3001 and
 * 7002 report that the movie can't be shown and close the screen.
 */
final class CommentHandler extends Handler {
	final MPlayerActivity activity;

	CommentHandler(MPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 4001:
			// No update happens until both the player and the time label exist.
			if (activity.player != null && activity.currentTimeText != null) {
				long time = activity.player.getTime();
				long length = activity.player.getLength();
				activity.currentTimeText.setText(MPlayerActivity.formatTime(time));
				// A length of zero or less would divide by zero, so the bar is left alone until
				// the length is known; e.g. time 30000 of length 120000 gives 30000*100/120000 =
				// 25.
				if (length > 0 && activity.progressBar != null) {
					activity.progressBar.setProgress((int) (time * 100L / length));
				}
			}
			break;
		case 1001:
			if (activity.controlBar != null) {
				activity.controlBar.setVisibility(View.GONE);
			}
			if (activity.controlsView != null) {
				activity.controlsView.setVisibility(View.GONE);
			}
			if (activity.lockButton != null) {
				activity.lockButton.setVisibility(View.GONE);
			}
			break;
		case 3001:
		case 7002:
			// The message text is chosen by the code, and the dialog's runnable closes the
			// activity.
			DialogUtils.showDialog(msg.what == 3001 ? "该影片暂时不能播放" : "影视数据获取失败", new Runnable() {
				public void run() {
					activity.finish();
				}
			});
			break;
		}
	}
}
