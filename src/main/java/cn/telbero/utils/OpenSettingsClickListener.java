/*
 * Dialog button handler that closes the dialog and opens the system wireless settings from the
 * current activity.
 */
package cn.telbero.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 打开系统的网络设置
 */
final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// With no current activity nothing opens, but the dialog is still dismissed.
		Activity activity = AppNavigator.getCurrentActivity();
		if (activity != null) {
			activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		}
	}
}
