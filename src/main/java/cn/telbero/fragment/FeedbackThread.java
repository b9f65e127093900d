/*
 * Background thread that posts the feedback parameters to the "mobile" endpoint off the calling
 * thread, with FeedbackCallback reporting the outcome back.
 */
package cn.telbero.fragment;

import cn.telbero.core.HttpHelper;

import java.util.Map;

final class FeedbackThread extends Thread {
	FeedbackThread(FeedbackFragment feedbackfragment, Map map) {
		super();
		feedbackFragment = feedbackfragment;
		params = map;
	}

	@Override
	public final void run() {
		HttpHelper
				.postSimple("mobile", params, new FeedbackCallback(this));
	}

	final FeedbackFragment feedbackFragment;
	private final Map params;
}
