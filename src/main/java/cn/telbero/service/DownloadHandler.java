/*
 * Handles the download thread's messages on the service's looper: what=3 redraws the progress
 * notification, 2 ends the download and installs the file if it still exists, and any other code
 * removes the notification and stops the service.
 */
package cn.telbero.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.telbero.R;
import cn.telbero.utils.AppFileUtils;

/**
 * 下载处理类
 *
 */
final class DownloadHandler extends Handler {
    
    private Context context;
    final DownApkService service;
    
    public DownloadHandler(final DownApkService service,
            final Looper looper, Context ctx) {
        super(looper);
        this.service = service;
        this.context = ctx;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        super.handleMessage(message);
        if (message == null)
            return;
        
        switch (message.what) {
        case 2:
            DownApkService.downloading = false;
            // Resetting progress lets the next download start its 5-point steps from zero.
            service.progress = 0;
            service.notificationManager.cancel(service.notificationId);
            // 下载失败时文件已被删除，不再安装
            if (service.apkFile != null && service.apkFile.exists()) {
                // Permissions are set on the folder and file before the installer is handed the
                // package.
                AppFileUtils.setFilePermissions(service.apkFile.getParent(),
                        service.apkFile.getAbsolutePath());
                AppFileUtils.installApk(service.apkFile, context);
            }
            service.stopSelf();
            break;
        case 3:
            // The percentage comes from service.progress, not message.obj, so the sender must
            // update that field first.
            service.remoteViews.setTextViewText(R.id.process,
                    "已下载" + service.progress + "%");
            service.remoteViews.setProgressBar(R.id.progress,
                    100, service.progress, false);
            service.notification.contentView = service.remoteViews;
            service.notificationManager.notify(
                    service.notificationId, service.notification);
            break;
        // The cancel path sends what=0, which lands here.
        default:
            service.notificationManager.cancel(service.notificationId);
            service.stopSelf();
            break;
        }
    }

}
