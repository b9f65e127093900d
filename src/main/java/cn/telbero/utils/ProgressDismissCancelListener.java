/*
 * Cancel handler that only dismisses the dialog and stops no background work.
 */
package cn.telbero.utils;

import android.content.DialogInterface;

final class ProgressDismissCancelListener implements DialogInterface.OnCancelListener {
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
