/*
 * Requests the comment list for the activity's current videoId on a background thread;
 * CommentFetchCallback posts the outcome back to the activity's handler.
 */
package cn.telbero.activity;

import cn.telbero.core.HttpHelper;

/**
 * 
 * 评论请求线程
 * 
 */
final class CommentFetchThread extends Thread {

	final PlayerRtmpActivity activity;

	CommentFetchThread(PlayerRtmpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		HttpHelper.postForm("mobile?reqNo=800101&type=1&id=" + activity.videoId, null, new CommentFetchCallback(this));
	}

}
