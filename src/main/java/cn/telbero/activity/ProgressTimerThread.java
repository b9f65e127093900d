/*
 * Background loop that feeds the player activity's hideHandler; it ends only when isFinishing
 * turns true, so it keeps looping through pauses.
 */
package cn.telbero.activity;

import android.os.Message;

final class ProgressTimerThread extends Thread {
	final MPlayerActivity activity;

	ProgressTimerThread(MPlayerActivity mplayeractivity) {
		super();
		activity = mplayeractivity;
	}

	public final void run() {
		// Sends 4001 each second unless pausedByUser, until the player finishes.
		while (!activity.isFinishing()) {
			if (!activity.pausedByUser) {
				// A new Message is made each round, because a sent Message belongs to the
				// handler's queue and must not be reused.
				Message message = new Message();
				message.what = 4001;
				activity.hideHandler.sendMessage(message);
			}
			try {
				// The sleep also runs while paused, so ticks resume within about a second of
				// unpausing; an interrupt only cuts one wait short.
				Thread.sleep(1000L);
			} catch (Exception e1) {
			}
		}
	}
}
