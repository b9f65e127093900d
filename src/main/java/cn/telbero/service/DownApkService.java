/*
 * Runs the package download as a started service: each start command rebuilds a progress
 * notification and a DownloadHandler on the calling thread's looper, then spawns at most one
 * ApkDownloadThread at a time, guarded by the static downloading flag. The thread and handler work
 * through this service's package-private fields, and cancel() signals the thread through the
 * static cancelled flag.
 */
package cn.telbero.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;

import cn.telbero.R;
import cn.telbero.activity.HomeActivity;
import cn.telbero.utils.AppNavigator;

import java.io.File;

/**
 * APK下载服务
 *
 */
public class DownApkService extends Service {
    
    Notification notification;
    RemoteViews remoteViews;
    /**
     * Serves as both notification id and PendingIntent request code, so each notify replaces the
     * same notification.
     */
    int notificationId = 123400;
    NotificationManager notificationManager;
    
    //APK文件
    File apkFile = null;
    int progress = 0;
    
    DownloadHandler handler;
    
    final static String userAgent = AppNavigator.buildUserAgent();
    static boolean cancelled = false;
    static boolean downloading = false;
    
    private ServiceBinder binder = new ServiceBinder(this);
    public final void cancel() {
        cancelled = true;
        notificationManager.cancel(notificationId);
    }
    
    @Override
    public IBinder onBind(final Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        notificationManager.cancel(notificationId);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(
            final Intent intent, final int flags, final int startId) {
        // A null intent skips all setup, so no notification, handler or download is created.
        if (intent == null)
            return super.onStartCommand(intent, flags, startId);

        // Cleared on every start so an earlier cancel does not stop the new download at its first
        // chunk.
        cancelled = false;
        notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        notification.icon = android.R.drawable.stat_sys_download;
        notification.tickerText = getString(R.string.app_name) + "更新";
        notification.when = System.currentTimeMillis();
        notification.defaults = Notification.DEFAULT_LIGHTS;

        remoteViews =
                new RemoteViews(getPackageName(), R.layout.download_progress);
        notification.contentView = remoteViews;

        // 当点击消息时转到主界面
        final PendingIntent contentIntent = PendingIntent.getActivity(
                this, notificationId,
                new Intent(this, HomeActivity.class), 0);
        notification.setLatestEventInfo(this, "", "", contentIntent);
        notificationManager.notify(notificationId, notification);
        // The running thread reads service.handler on each send, so after a later start its
        // messages reach this newest handler.
        handler = new DownloadHandler(this, Looper.myLooper(), this);

        Message message = handler.obtainMessage(3, Integer.valueOf(0));
        handler.sendMessage(message);

        String url = intent.getStringExtra("url");
        // A URL without a query string gets a timestamp, e.g. a.apk becomes a.apk?t=<millis>, so
        // each request URL differs.
        if (url != null && url.indexOf("?") == -1)
            url += "?t=" + System.currentTimeMillis();

        if (! downloading) {
            downloading = true;
            new ApkDownloadThread(this, url).start();
        }

        return super.onStartCommand(intent, flags, startId);
    }
    
    @Override
    public boolean onUnbind(final Intent intent) {
        notificationManager.cancel(notificationId);
        return super.onUnbind(intent);
    }
}
