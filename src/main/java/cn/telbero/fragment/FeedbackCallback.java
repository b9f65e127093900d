/*
 * Result callback for the feedback post: on either outcome it closes the open dialog, then sends
 * the feedback fragment's handler an empty message, 1 for success and 2 for failure.
 */
package cn.telbero.fragment;

import cn.telbero.core.ResultCallback;
import cn.telbero.utils.DialogUtils;

final class FeedbackCallback implements ResultCallback {
	FeedbackCallback(FeedbackThread feedbackthread) {
		super();
		feedbackThread = feedbackthread;
	}

	@Override
	public final void onSuccess() {
		DialogUtils.closeDialog();
		feedbackThread.feedbackFragment.handler
				.sendEmptyMessage(1);
	}

	@Override
	public final void onFailure() {
		DialogUtils.closeDialog();
		feedbackThread.feedbackFragment.handler
				.sendEmptyMessage(2);
	}

	final FeedbackThread feedbackThread;
}
