/*
 * Service connection that casts the bound binder to ServiceBinder and stores its service as
 * downApkService on the owner's activity.
 */
package cn.telbero.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.telbero.service.ServiceBinder;

final class BindServiceConnection implements ServiceConnection {
	final DownloadUrlStarter owner;

	BindServiceConnection(DownloadUrlStarter downloadurlstarter) {
		owner = downloadurlstarter;
	}

	public final void onServiceConnected(ComponentName componentname,
			IBinder ibinder) {
		owner.activity.downApkService = ((ServiceBinder) ibinder).getService();
	}

	/**
	 * Disconnection leaves downApkService holding the last service reference.
	 */
	public final void onServiceDisconnected(ComponentName componentname) {
	}
}
