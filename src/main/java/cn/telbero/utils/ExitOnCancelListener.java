/*
 * On cancel, dismisses the dialog and finishes AppNavigator's current activity.
 */
package cn.telbero.utils;

import android.content.DialogInterface;

final class ExitOnCancelListener implements DialogInterface.OnCancelListener {
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		AppNavigator.getCurrentActivity().finish();
	}
}
