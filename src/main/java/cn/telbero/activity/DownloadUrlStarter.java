/*
 * Starts and binds DownApkService for an APK download whose URL comes from the caller or, failing
 * that, from the server configuration. Nothing happens while HomeActivity.apkServiceBound is true.
 * Otherwise it calls releaseApkService and installs a new BindServiceConnection before binding.
 */
package cn.telbero.activity;

import android.content.Intent;

import cn.telbero.YrtApp;
import cn.telbero.core.ServerConfig;
import cn.telbero.service.DownApkService;

final class DownloadUrlStarter implements Runnable {
    final HomeActivity activity;
    private final String url;

    DownloadUrlStarter(HomeActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        if (!this.activity.apkServiceBound) {
            HomeActivity.releaseApkService(this.activity);
            this.activity.apkServiceConnection = new BindServiceConnection(this);
            YrtApp app = (YrtApp) this.activity.getApplication();
            Intent serviceIntent = new Intent(this.activity.getBaseContext(), DownApkService.class);
            String downloadUrl;
            // The explicit url comes first, then the app's server URL plus client.apk, then
            // ServerConfig's base URL plus client.apk. The fallbacks append with no separator, so
            // a base ending in / is what yields a path ending /client.apk.
            if (this.url != null) {
                downloadUrl = this.url;
            } else if (app.getServerUrl() != null) {
                downloadUrl = new StringBuilder(String.valueOf(app.getServerUrl())).append("client.apk").toString();
            } else {
                downloadUrl = new StringBuilder(String.valueOf(ServerConfig.getInstance().getBaseUrl())).append("client.apk").toString();
            }
            StringBuilder url;
            // Add a timestamp only when the URL has no query yet
            if (downloadUrl.indexOf("?") == -1) {
                // For example, a URL ending client.apk becomes client.apk?t= followed by the
                // current milliseconds, while one ending client.apk?v=2 is sent unchanged.
                url = new StringBuilder(String.valueOf(downloadUrl));
                url.append("?t=");
                url.append(System.currentTimeMillis());
                downloadUrl = url.toString();
            }
            serviceIntent.putExtra("url", downloadUrl);
            serviceIntent.setFlags(268435456);
            // As in DownloadStarter, the intent is bound first and then started.
            this.activity.bindService(serviceIntent, this.activity.apkServiceConnection, 1);
            this.activity.startService(serviceIntent);
        }
    }
}
