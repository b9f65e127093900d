/*
 * Downloads an update package over HTTP on its own thread into the owning DownApkService's private
 * files folder and reports to the service's handler: what=3 for progress, 2 when finished or
 * failed, 0 when cancelled. It shares state with the service directly, reading the static
 * cancelled flag on each chunk and writing apkFile, progress and the static downloading flag, so
 * the handler sees the file and percentage through those fields.
 */
package cn.telbero.service;

import android.os.Message;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * APK文件下载
 *
 */
final class ApkDownloadThread extends Thread {
    
    final DownApkService service;
    
    private final String url;
    
    ApkDownloadThread(
            final DownApkService service, final String url) {
        super();
        this.service = service;
        this.url = url;
    }
    
    @Override
    @SuppressWarnings("resource")
    public final void run() {
        InputStream in = null;
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        BufferedInputStream bis = null;
    
        try {
            URL urlConn = new URL(url);
            HttpURLConnection conn =
                    (HttpURLConnection) urlConn.openConnection();
            conn.setRequestProperty("User-Agent", DownApkService.userAgent);
            conn.setUseCaches(false);
            conn.setConnectTimeout(10000);
            conn.setRequestProperty("Accept","*/*");
            conn.setAllowUserInteraction(true);
            conn.connect();

            // Any status other than 200 is turned into an exception so the catch branch reports
            // failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + conn.getResponseCode());
            
            in = conn.getInputStream();
            long count = conn.getContentLength();
            // The package stays in the app's own files, where no other app can replace it.
            service.apkFile = new File(
                    service.getFilesDir().getAbsolutePath() + "/yntv.apk");
            
            // A leftover package from an earlier run is deleted so the new download starts from an
            // empty file.
            if (service.apkFile.exists())
                service.apkFile.delete();

            service.apkFile.createNewFile();
            bis = new BufferedInputStream(in);
            fos = new FileOutputStream(service.apkFile);
            bos = new BufferedOutputStream(fos);
            
            byte[] data = new byte[1024];
            int byteSum = 0;
            int byteRead;
            while ((byteRead = bis.read(data)) != -1) {
                bos.write(data, 0, byteRead);
                byteSum += byteRead;
                // Percentage of bytes so far against the declared length, e.g. 512000 of 1024000
                // bytes gives 50.
                int progressTemp = (int) (((double) byteSum) / count * 100);
                // The cancelled flag is polled once per 1 KB chunk, so a cancel takes effect at
                // the next read; the what=0 message makes the handler drop the notification and
                // stop the service.
                if (DownApkService.cancelled) {
                    Message message = service.handler.obtainMessage(
                            0,
                            Integer.valueOf(progressTemp));
                    service.handler.sendMessage(message);
                    DownApkService.downloading = false;
                    return;
                }

                // Progress is published only after it grows by 5 points, e.g. from 0 it jumps at 7
                // and the next update needs 12; the field is set before sending because the
                // handler reads service.progress, not the message object.
                if (progressTemp - service.progress >= 5) {
                    Thread.sleep(150);
                    service.progress = progressTemp;
                    Message message = service.handler.obtainMessage(
                            3,
                            Integer.valueOf(progressTemp));
                    service.handler.sendMessage(message);
                }
            }
            
            bos.flush();
            bos.close();
            fos.flush();
            fos.close();
            in.close();
            bis.close();
            // Nulling the closed streams keeps the finally block from closing them a second time.
            bos = null;
            fos = null;
            in = null;
            bis = null;
            
            Message message = service.handler.obtainMessage(2);
            service.handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            // The partial file is removed before sending what=2 so the handler finds no file and
            // skips installing.
            if (service.apkFile != null && service.apkFile.exists())
                service.apkFile.delete();

            Message message = service.handler.obtainMessage(
                    2, "下载更新文件失败");
            service.handler.sendMessage(message);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception ignored) {
                }
            }
            
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
            
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
    
}
