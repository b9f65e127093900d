/*
 * Background thread that sends one request for a SimpleBaseActivity through HttpHelper.postJson.
 * It passes the activity's ResponseProxy so the result goes back to that activity.
 */
package cn.telbero.core;

import java.lang.reflect.Type;
import java.util.Map;

final class RequestThread extends Thread {
	
	final SimpleBaseActivity activity;
	
	private final String url;
	
	private final Type type;
	
	private final Map params;
	
	private final int requestType;
	
	RequestThread(final SimpleBaseActivity activity, final String url,
			final Map params, final Type returnType,
			final int requestType) {
		super();
		this.activity = activity;
		this.url = url;
		this.type = returnType;
		this.params = params;
		this.requestType = requestType;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void run() {
		// handlerProvider is read when the thread runs, not when it is built. executeRequest sets
		// it before calling start.
		SimpleBaseActivity currentActivity = this.activity;
		HttpHelper.postJson(url, params, type, requestType,
				currentActivity.handlerProvider);
	}
}
