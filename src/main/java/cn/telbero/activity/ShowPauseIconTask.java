/*
 * Runnable that sets the player's playButton image to video_play_button; it touches a view, so it
 * must run on the UI thread.
 */
package cn.telbero.activity;

import cn.telbero.R;

final class ShowPauseIconTask implements Runnable {
	final MPlayerActivity activity;

	ShowPauseIconTask(MPlayerActivity mplayeractivity) {
		activity = mplayeractivity;
	}

	public final void run() {
		activity.playButton.setImageResource(R.drawable.video_play_button);
	}
}
