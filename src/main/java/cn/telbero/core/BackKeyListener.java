/*
 * Dialog key listener that consumes the search and back keys by returning true, so those keys
 * cannot close the download progress dialog. All other keys pass through.
 */
package cn.telbero.core;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	
	final UpdateConfirmListener owner;
	
	BackKeyListener(final UpdateConfirmListener updateConfirmListener) {
		super();
		this.owner = updateConfirmListener;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return false;
		}
	}

}
