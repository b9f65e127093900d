/*
 * Background thread that posts params to url through HttpHelper.postJson, passing the result type,
 * the mode and the fragment's respHendleProxy as the handler.
 */
package cn.telbero.fragment;

import cn.telbero.core.HttpHelper;

import java.lang.reflect.Type;
import java.util.Map;

final class TypedPostThread extends Thread {

	private final String url;
	private final Map params;
	private final Type type;
	private final int mode;
	final BaseFragment fragment;
	TypedPostThread(BaseFragment baseFragment, String str, Map m, Type type, int mode) {
		fragment = baseFragment;
		url = str;
		params = m;
		this.type = type;
		this.mode = mode;
	}

	@Override
	public final void run() {
		HttpHelper.postJson(url, params, type, mode, fragment.respHendleProxy);
	}

}
