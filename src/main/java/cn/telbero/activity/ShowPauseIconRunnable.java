/*
 * Sets the play button's image to the pause selector drawable; as a Runnable it can be handed to
 * whatever runs it on the UI thread.
 */
package cn.telbero.activity;

import cn.telbero.R;

/**
 * 切换为暂停图标
 *
 */
final class ShowPauseIconRunnable implements Runnable {
	
	final PlayerRtmpActivity activity;

	ShowPauseIconRunnable(PlayerRtmpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.playButton.setImageResource(R.drawable.player_pause_selector);
	}
}
