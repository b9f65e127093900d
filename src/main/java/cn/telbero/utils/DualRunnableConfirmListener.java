package cn.telbero.utils;

import android.content.DialogInterface;

/**
 * Shared by both buttons: each runs its own callback, if any, after closing.
 */
final class DualRunnableConfirmListener implements DialogInterface.OnClickListener {
	private final Runnable okCallback;
	private final Runnable cancelCallback;

	DualRunnableConfirmListener(Runnable okCallback, Runnable cancelCallback) {
		this.okCallback = okCallback;
		this.cancelCallback = cancelCallback;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Runnable callback = which == DialogInterface.BUTTON_POSITIVE ? okCallback : cancelCallback;
		if (callback != null) {
			callback.run();
		}
	}
}
