/*
 * Seek-bar listener for the player: only user-made changes move the player, and only for a
 * non-local video whose startTime is at least 1; both touch callbacks do nothing.
 */
package cn.telbero.activity;

import android.widget.SeekBar;

/**
 * 视频播放进度SeekBar状态变化监听器
 */
final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	final MPlayerActivity activity;

	ProgressSeekListener(MPlayerActivity mplayeractivity) {
		activity = mplayeractivity;
	}

	public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
		if (!activity.isLocalFile && flag && activity.startTime >= 1L) {
			// Progress is read as a percentage of startTime: for example, progress 25 with
			// startTime 8000 seeks to 2000. The multiply is done in long, so it cannot overflow
			// int.
			long l = ((long) i * activity.startTime) / 100L;
			activity.player.setTime(l);
		}
	}

	public final void onStartTrackingTouch(SeekBar seekbar) {
		if (activity.isLocalFile) {
			;
		}
	}

	public final void onStopTrackingTouch(SeekBar seekbar) {
		if (activity.isLocalFile) {
			;
		}
	}
}
