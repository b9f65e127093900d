package cn.telbero.core;

import android.content.DialogInterface;

/**
 * “马上升级”: downloads and installs the new version, as the update dialog's confirm button does.
 */
final class StartUpgradeTask implements Runnable {

	final ResponseHandler owner;

	StartUpgradeTask(final ResponseHandler responseHandler) {
		this.owner = responseHandler;
	}

	@Override
	public final void run() {
		UpdateManager manager = new UpdateManager();
		manager.initHandler();
		new UpdateConfirmListener(manager, null).onClick(null, DialogInterface.BUTTON_POSITIVE);
	}
}
