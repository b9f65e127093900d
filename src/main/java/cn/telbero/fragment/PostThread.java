/*
 * Background thread that posts params to url as JSON through HttpHelper.postJson, with no result
 * type, mode 0 and no response handler.
 */
package cn.telbero.fragment;

import cn.telbero.core.HttpHelper;

import java.util.Map;

final class PostThread extends Thread {

	private final String url;
	private final Map params;
	final BaseFragment fragment;
	PostThread(BaseFragment baseFragment, String str, Map m) {
		fragment = baseFragment;
		url = str;
		params = m;
	}
	
	@Override
	public final void run() {
		HttpHelper.postJson(url, params, null, 0, null);
	}
}
