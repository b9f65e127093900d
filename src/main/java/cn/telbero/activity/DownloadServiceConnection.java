/*
 * Receives the bind result for the download service started by DownloadStarter and stores the
 * service it exposes in the starter's HomeActivity as downApkService.
 */
package cn.telbero.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.telbero.service.ServiceBinder;

final class DownloadServiceConnection implements ServiceConnection {
    final DownloadStarter starter;

    DownloadServiceConnection(DownloadStarter starter) {
        this.starter = starter;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The binder must be a ServiceBinder, or the cast throws ClassCastException; a
        // disconnection leaves downApkService as it was.
        this.starter.activity.downApkService = ((ServiceBinder) service).getService();
    }
}
