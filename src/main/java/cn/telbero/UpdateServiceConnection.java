/*
 * Receives the UpdateService bind made in SplashActivity.onResume and stores the service in the
 * activity's updateService field, which later resumes use to call launchIfPending. Disconnection
 * leaves that field as it was.
 */
package cn.telbero;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.telbero.service.UpdateBinder;

final class UpdateServiceConnection implements ServiceConnection {
	final SplashActivity activity;

	UpdateServiceConnection(SplashActivity activity) {
		this.activity = activity;
	}

	public final void onServiceConnected(ComponentName name, IBinder service) {
		UpdateBinder binder = (UpdateBinder) service;
		activity.updateService = binder.getService();
	}

	public final void onServiceDisconnected(ComponentName name) {
	}
}
