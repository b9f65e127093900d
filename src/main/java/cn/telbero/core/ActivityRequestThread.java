/*
 * Runs one HttpHelper.postJson call off the calling thread, with the URL, parameters, result type
 * and request code given at construction, passing the activity's handlerProvider.
 */
package cn.telbero.core;

import java.lang.reflect.Type;
import java.util.Map;

final class ActivityRequestThread extends Thread {
	final BaseActivity activity;
	private final int requestCode;
	private final Type type;
	private final String url;
	private final Map params;

	ActivityRequestThread(BaseActivity activity, String url,
			Map params
			  ,Type type, int requestCode) {
		this.activity = activity;
		this.url = url;
		this.params = params;
		this.type = type;
		this.requestCode = requestCode;
	}

	public final void run() {
		HttpHelper.postJson(this.url, this.params, this.type, this.requestCode,
				this.activity.handlerProvider);
	}
}
