/*
 * Sets the play button's image to the play selector drawable; as a Runnable it can be handed to
 * whatever runs it on the UI thread.
 */
package cn.telbero.activity;

import cn.telbero.R;

/**
 * 切换为播放图标
 *
 */
final class ShowPlayIconRunnable implements Runnable {

	final PlayerRtmpActivity activity;

	ShowPlayIconRunnable(PlayerRtmpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.playButton.setImageResource(R.drawable.player_play_selector);
	}
}
