/*
 * Holds a chosen schedule entry and an id, and when run starts a LiveTimeReportThread with them,
 * so the reporting itself happens on a new thread.
 */
package cn.telbero.activity;

import cn.telbero.bean.video.LivePlayTime;

/**
 *
 * 在子线程中处理所选节目时间
 *
 */
final class LiveTimeRunnable implements Runnable {
	
	final PlayerRtmpActivity activity;
	private final LivePlayTime time;
	private final Long id;

	LiveTimeRunnable(PlayerRtmpActivity activity, LivePlayTime time, Long id) {
		this.activity = activity;
		this.time = time;
		this.id = id;
	}

	@Override
	public final void run() {
		new LiveTimeReportThread(this, time, id).start();
	}

}
