package cn.telbero.activity;

import org.video.stream.CoreLib;

import cn.telbero.core.BaseActivity;

/**
 * Frees the streaming core off the UI thread when a movie player closes.
 */
final class ReleaseThread extends Thread {
	final BaseActivity activity;

	ReleaseThread(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			CoreLib lib = CoreLib.getInstance();
			lib.setNeedRelease();
			lib.release();
		} catch (Exception e) {
		} catch (Error e) {
		}
	}
}
