/*
 * Once binding succeeds, stores the service exposed by a ServiceBinder in
 * WebActivity.downloadService.
 */
package cn.telbero.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.telbero.service.ServiceBinder;

final class WebServiceConnection implements ServiceConnection {
    final WebActivity activity;

    WebServiceConnection(WebActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onServiceDisconnected(ComponentName name) {
    }

    @Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
        // A binder of another type throws ClassCastException; a disconnection leaves the field
        // set.
        this.activity.downloadService = ((ServiceBinder) service).getService();
    }
}
