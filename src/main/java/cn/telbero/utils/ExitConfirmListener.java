/*
 * Handles both exit-confirmation buttons by their which code: positive runs the optional callback,
 * clears DataTmpCache, exits the app and dismisses; negative only cancels the dialog.
 */
package cn.telbero.utils;

import android.content.DialogInterface;

import cn.telbero.cache.DataTmpCache;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
	private final Runnable callback;

	ExitConfirmListener(Runnable callback) {
		this.callback = callback;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		switch(which) {
			case DialogInterface.BUTTON_POSITIVE:
				if(callback != null) {
					callback.run();
				}
				DataTmpCache.clearAllData();
				AppNavigator.exitApp(true);
				dialog.dismiss();
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				dialog.cancel();
				break;
		}
	}
}
