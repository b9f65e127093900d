/*
 * Shuts down the HttpHelper client, then ends the process with status 0.
 */
package cn.telbero.utils;

import cn.telbero.core.HttpHelper;

/**
 * 退出时的统计请求完成后结束进程
 */
public final class ExitTask implements Runnable {

	@Override
	public void run() {
		HttpHelper.shutdownClient();
		System.exit(0);
	}
}
