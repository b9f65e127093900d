/*
 * Dismisses the dialog when clicked, then runs the callback if it is not null; a null callback
 * only dismisses.
 */
package cn.telbero.utils;

import android.content.DialogInterface;

final class MovieContinueClickListener implements DialogInterface.OnClickListener {
	private final Runnable callback;

	MovieContinueClickListener(Runnable callback) {
		this.callback = callback;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if(callback != null) {
			callback.run();
		}
	}
}
