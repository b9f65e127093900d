/*
 * Empty click handler; a dialog button using it just closes the dialog.
 */
package cn.telbero.utils;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	public final void onClick(DialogInterface dialog, int which) {}
}
