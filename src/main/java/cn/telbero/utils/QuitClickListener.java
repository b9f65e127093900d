/*
 * Dialog button handler that closes the dialog, then calls AppNavigator.exitApp(false) to leave
 * the app.
 */
package cn.telbero.utils;

import android.content.DialogInterface;

/**
 * 退出应用
 */
final class QuitClickListener implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AppNavigator.exitApp(false);
	}
}
