/*
 * Handles the search and back keys on the update dialog. When the application object exists, its
 * agreement is not accepted and keepOpen is false, the key closes the dialog and runs onDismiss if
 * one was given. Otherwise it exits the app through AppNavigator.
 */
package cn.telbero.core;

import android.content.DialogInterface;
import android.view.KeyEvent;

import cn.telbero.YrtApp;
import cn.telbero.utils.AppNavigator;

final class UpdateBackKeyListener implements DialogInterface.OnKeyListener {
	private final boolean keepOpen;
	private final Runnable onDismiss;
	final UpdateManager owner;

	UpdateBackKeyListener(UpdateManager owner, boolean keepOpen,
			Runnable onDismiss) {
		this.owner = owner;
		this.keepOpen = keepOpen;
		this.onDismiss = onDismiss;
	}

	public final boolean onKey(DialogInterface dialog,
			int keyCode, KeyEvent event) {
		YrtApp yrtApp;
		if ((keyCode == KeyEvent.KEYCODE_SEARCH)
				|| (keyCode == KeyEvent.KEYCODE_BACK)) {
			yrtApp = AppNavigator.getYrtApp();
			if ((yrtApp != null) && (!yrtApp.isAgreementAccepted())
					&& (!this.keepOpen)) {
				dialog.dismiss();
				if (this.onDismiss != null) {
					onDismiss.run();
				}
			} else {
				AppNavigator.exitApp(false);
			}
		}

		// False leaves the key event unconsumed.
		return false;
	}
}
