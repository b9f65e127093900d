/*
 * Cancel button handler for the update dialog. It exits the app when no app object is found, the
 * agreement was accepted, or the update is forced. Otherwise it closes the dialog and runs the
 * optional follow-up task.
 */
package cn.telbero.core;

import android.content.DialogInterface;

import cn.telbero.YrtApp;
import cn.telbero.utils.AppNavigator;

final class UpdateCancelListener implements DialogInterface.OnClickListener {
	
	final UpdateManager owner;
	
	private final boolean forceUpdate;
	
	private final Runnable onDismissTask;
	
	UpdateCancelListener(final UpdateManager updateManager,
			final boolean forceUpdate, final Runnable onDismissTask) {
		super();
		this.owner = updateManager;
		this.forceUpdate = forceUpdate;
		this.onDismissTask = onDismissTask;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		YrtApp app = AppNavigator.getYrtApp() ;
		if (app == null || app.isAgreementAccepted() || forceUpdate) {
			AppNavigator.exitApp(false) ;
		} else {
			dialog.dismiss();
			if (onDismissTask != null) {
				onDismissTask.run() ;
			}
		}
	}
}
