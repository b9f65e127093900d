package cn.telbero.activity;

import org.video.stream.CoreLib;
import org.video.stream.EventManager;

/**
 * Gets the streaming core, lets it report to the movie player's event handler, and starts the
 * current episode at seekTime.
 */
final class PlayerThread extends Thread {
	final MPlayerActivity activity;

	PlayerThread(MPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			activity.player = CoreLib.getInstance();
		} catch (Exception e) {
			e.printStackTrace();
			activity.finish();
			return;
		}
		EventManager.getIntance().addHandler(activity.uiHandler);
		activity.togglePlay();
	}
}
