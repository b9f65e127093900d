package cn.telbero.utils;

import android.content.DialogInterface;

/**
 * Shared by both buttons: the positive one runs the callback, the negative one only closes.
 */
final class RunnableConfirmListener implements DialogInterface.OnClickListener {
	private final Runnable callback;

	RunnableConfirmListener(Runnable callback) {
		this.callback = callback;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == DialogInterface.BUTTON_POSITIVE && callback != null) {
			callback.run();
		}
	}
}
