/*
 * Asks the server for the video after the current one, using the params built by
 * PlayerEventHandler; NextVideoCallback applies the result or finishes the activity.
 */
package cn.telbero.activity;

import cn.telbero.core.HttpHelper;

import java.util.Map;

/**
 * 加载下一个视频
 *
 */
final class NextVideoThread extends Thread {

	final PlayerEventHandler handler;
	private final Map params;

	NextVideoThread(PlayerEventHandler handler, Map params) {
		this.handler = handler;
		this.params = params;
	}

	@Override
	public final void run() {
		HttpHelper.postForm("play!next", params,
				new NextVideoCallback(this));
	}

}
