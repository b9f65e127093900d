/*
 * Requests the live schedule for the activity's current videoId on a background thread;
 * LiveTimeCallback caches the reply and posts it to the activity's handler.
 */
package cn.telbero.activity;

import cn.telbero.core.HttpHelper;

/**
 * 
 * 直播节目请求线程
 * 
 */
final class LiveTimeFetchThread extends Thread {
	
	final PlayerRtmpActivity activity;
	
	LiveTimeFetchThread(PlayerRtmpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		HttpHelper.postForm("mobile?reqNo=300101&id="
						+ activity.videoId, null, new LiveTimeCallback(this));
	}

}
