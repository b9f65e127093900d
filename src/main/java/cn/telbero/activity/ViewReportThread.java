/*
 * Tells the server on a background thread that the current videoId is being watched, posting with
 * no parameters and no callback, so the reply is not handled.
 */
package cn.telbero.activity;

import cn.telbero.core.HttpHelper;
import cn.telbero.core.RequestCallback;

import java.util.Map;

/**
 * 
 * 上报用户正在观看
 * 
 */
final class ViewReportThread extends Thread {

	private final PlayerRtmpActivity activity;
	
	ViewReportThread(PlayerRtmpActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		HttpHelper.postForm("mobile?reqNo=160006&id=" + activity.videoId, (Map) null, (RequestCallback) null);
	}

}
