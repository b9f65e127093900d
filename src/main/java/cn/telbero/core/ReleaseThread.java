/*
 * Calls release on the given CoreLib from its own thread instead of the caller's.
 */
package cn.telbero.core;

import org.video.stream.CoreLib;

final class ReleaseThread extends Thread {
	final BaseActivity activity;
	private final CoreLib lib;

	ReleaseThread(BaseActivity activity, CoreLib lib) {
		this.activity = activity;
		this.lib = lib;
	}

	public final void run() {
		lib.release();
	}
}
