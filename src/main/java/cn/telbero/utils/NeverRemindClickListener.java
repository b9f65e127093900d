/*
 * On click, marks first launch done through PrefsUtils, then runs the callback if not null; it
 * makes no dismiss call itself.
 */
package cn.telbero.utils;

import android.content.DialogInterface;

final class NeverRemindClickListener implements DialogInterface.OnClickListener {
	private final Runnable callback;

	NeverRemindClickListener(Runnable callback) {
		this.callback = callback;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		PrefsUtils.markFirstLaunchDone();
		if(callback != null) {
			callback.run();
		}
	}
}
