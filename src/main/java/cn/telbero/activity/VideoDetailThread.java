/*
 * Sends a video detail request for the activity's current videoId on a background thread, passing
 * no callback, so the reply is not handled here.
 */
package cn.telbero.activity;

import cn.telbero.core.HttpHelper;
import cn.telbero.core.RequestCallback;

import java.util.Map;

/**
 * 
 * 请求视频详情
 * 
 */
final class VideoDetailThread extends Thread {

	final PlayerRtmpActivity activity;

	VideoDetailThread(PlayerRtmpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		HttpHelper.postForm("play!video?id=" + activity.videoId, (Map) null, (RequestCallback) null);
	}

}
