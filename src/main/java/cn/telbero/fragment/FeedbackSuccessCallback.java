/*
 * Runnable handed to the feedback success dialog; when run, it opens home section 90019 through
 * AppNavigator.
 */
package cn.telbero.fragment;

import cn.telbero.utils.AppNavigator;

final class FeedbackSuccessCallback implements Runnable {

	final FeedbackHandler handler;

	FeedbackSuccessCallback(FeedbackHandler feedbackhandler) {
		handler = feedbackhandler;
	}

	@Override
	public final void run() {
		AppNavigator.openHomeSection(90019);
	}
}
