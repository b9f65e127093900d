/*
 * Starts and binds DownApkService to download the client APK, unless HomeActivity reports it is
 * already bound. It first calls HomeActivity.releaseApkService, then installs a fresh
 * DownloadServiceConnection so the bound service lands in activity.downApkService.
 */
package cn.telbero.activity;

import cn.telbero.core.ServerConfig;

import android.content.Intent;

import cn.telbero.service.DownApkService;

final class DownloadStarter implements Runnable {
    final HomeActivity activity;

    DownloadStarter(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!this.activity.apkServiceBound) {
            HomeActivity.releaseApkService(this.activity);
            this.activity.apkServiceConnection = new DownloadServiceConnection(this);
            Intent serviceIntent = new Intent(this.activity.getBaseContext(), DownApkService.class);
            // Appending the current time in milliseconds after t= gives each request a different
            // query string.
            StringBuilder apkUrl = new StringBuilder(ServerConfig.atServer("http://download.example:88/app/client.apk?t="));
            apkUrl.append(System.currentTimeMillis());
            serviceIntent.putExtra("url", apkUrl.toString());
            serviceIntent.setFlags(268435456);
            // The same intent is both bound and started, so the service is reached through the
            // binding and also runs as a started service.
            this.activity.bindService(serviceIntent, this.activity.apkServiceConnection, 1);
            this.activity.startService(serviceIntent);
        }
    }
}
