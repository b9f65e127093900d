package cn.telbero.activity;

import android.os.Message;

final class ProgressTimerThread extends Thread {
	final MPlayerActivity activity;

	ProgressTimerThread(MPlayerActivity mplayeractivity) {
		super();
		activity = mplayeractivity;
	}

	public final void run() {
		// This loops forever, sending 4001 each second unless pausedByUser. Interrupts are
		// swallowed, so the thread never exits.
		for (;;) {
			if (!activity.pausedByUser) {
				Message message = new Message();
				message.what = 4001;
				activity.hideHandler.sendMessage(message);
			}
			try {
				Thread.sleep(1000L);
			} catch (Exception e1) {
			}
		}
	}
}
