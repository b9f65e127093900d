/*
 * Works like VideoCutThread, but writes to CameraHelper.currentPhotoPath when one is set and
 * builds a temp path only when it is null. On success it sends message 1, which makes
 * VideoEditHandler close the dialog, set result -1 and finish the activity. Failures send message
 * 3 with the same failure text.
 */
package cn.telbero.activity;

import android.os.Message;

import com.media.tools.EncodeTools;

import cn.telbero.image.CameraHelper;
import cn.telbero.utils.MediaFileUtils;

final class VideoCutWithCacheThread extends Thread {
    final VideoEditActivity activity;
    private final int startTime;
    private final int endTime;

    VideoCutWithCacheThread(VideoEditActivity activity, int startTime, int endTime) {
        this.activity = activity;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void run() {
        try {
            String path;
            // Reusing the stored path sends the cut output to the file another code path already
            // named there.
            if (CameraHelper.currentPhotoPath == null) {
                path = MediaFileUtils.buildVideoTempPath(this.activity.videoPath);
            } else {
                path = CameraHelper.currentPhotoPath;
            }
            EncodeTools.cutVideo(this.activity.videoPath, path, this.startTime, this.endTime);
            // Storing the path again keeps it set when it was freshly built.
            CameraHelper.currentPhotoPath = path;
            this.activity.handler.sendEmptyMessage(1);
        } catch (Error e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 3;
            msg.obj = "视频剪切失败";
            this.activity.handler.sendMessage(msg);
        } catch (Exception e2) {
            e2.printStackTrace();
            Message msg = new Message();
            msg.what = 3;
            msg.obj = "视频剪切失败";
            this.activity.handler.sendMessage(msg);
        }
    }
}
