/*
 * Posts the user's last action time to the server's ping url on a background thread. It then runs
 * the given callback whether the post succeeds, fails or no client is available. The response
 * status is read but changes nothing.
 */
package cn.telbero.core;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;

import cn.telbero.utils.AppNavigator;

final class PingThread extends Thread {
	private final Runnable callback;

	PingThread(Runnable callback) {
		this.callback = callback;
	}

	public final void run() {
		String url = ServerConfig
				.getInstance()
				.getBaseUrl()
				+ "mobile?reqNo=1903&time=" + AppNavigator.lastActionTime;
		try {
			HttpClient httpClient = HttpHelper.getClient();
			if (httpClient == null) {
				if (callback != null)
					callback.run();
			} else {
				HttpResponse response = httpClient
						.execute(new HttpPost(url));
				response.getStatusLine().getStatusCode();
				if (callback != null)
					callback.run();
			}
		} catch (Exception e) {
			if (callback != null)
				callback.run();
		}
	}
}
