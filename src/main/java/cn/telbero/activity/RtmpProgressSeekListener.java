/*
 * Turns user drags on the progress bar into player seeks for non-live video, calling
 * cancelDismissTimer on each change; changes made by code are ignored.
 */
package cn.telbero.activity;

import android.widget.SeekBar;

/**
 * 
 * 
 * Seekbar拖动事件监听
 * 
 *
 */
final class RtmpProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

	final PlayerRtmpActivity activity;

	RtmpProgressSeekListener(PlayerRtmpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (!activity.isLive
				&& fromUser) {
			activity.cancelDismissTimer();

			if (activity.videoLength >= 1L) {
				// The bar runs from 0 to 100, so progress 30 with length 200000 seeks to 60000; a
				// length below 1 is treated as unknown and no seek happens.
				long seekTime = progress * activity.videoLength / 100L;
				activity.mediaPlayer.setTime(seekTime);
			}
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		if (activity.isLive) {
			return;
		}
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		if (activity.isLive) {
			return;
		}
	}
}
