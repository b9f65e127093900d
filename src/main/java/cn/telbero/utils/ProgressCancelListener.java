package cn.telbero.utils;

import android.content.DialogInterface;

import cn.telbero.core.StoppableThread;

/**
 * Cancelling the progress dialog stops the work it waits for.
 */
final class ProgressCancelListener implements DialogInterface.OnCancelListener {
	private final StoppableThread thread;

	ProgressCancelListener(StoppableThread thread) {
		this.thread = thread;
	}

	public final void onCancel(DialogInterface dialog) {
		if (thread != null) {
			thread.requestStop();
		}
		dialog.dismiss();
	}
}
