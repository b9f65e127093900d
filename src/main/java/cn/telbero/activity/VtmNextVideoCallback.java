/*
 * Handles the reply to the "play!next" request. A JSON-object reply is parsed into a VideoDetail
 * whose id, name, fee, url and create time are copied into the activity, reached through the
 * thread's listener, and then message 8001 goes to its handler. A request error, a non-object
 * reply or a failed parse finishes the activity instead.
 */
package cn.telbero.activity;

import cn.telbero.bean.video.VideoDetail;

import java.lang.reflect.Type;

import cn.telbero.core.RequestCallback;
import cn.telbero.utils.JsonUtils;

final class VtmNextVideoCallback implements RequestCallback {
    final VtmNextVideoThread task;

    VtmNextVideoCallback(VtmNextVideoThread task) {
        this.task = task;
    }

    @Override
    public final void onRequestSuccess(String data, Type dataType, int msgCode) {
        // Only a body starting with "{" is parsed, so null, empty or array replies end playback
        // here.
        if (data == null || !data.startsWith("{")) {
            this.task.listener.activity.finish();
            return;
        }
        VideoDetail video = JsonUtils.parseVideoDetail(data);
        if (video == null) {
            this.task.listener.activity.finish();
            return;
        }
        this.task.listener.activity.videoId = video.getId();
        this.task.listener.activity.videoName = video.getName();
        this.task.listener.activity.fee = video.getFee();
        this.task.listener.activity.url = video.getUrl();
        this.task.listener.activity.createTime = video.getCreateTime();
        // The message is sent last, after all five fields hold the new video's values.
        this.task.listener.activity.handler.sendEmptyMessage(8001);
    }

    @Override
    public final void onRequestError(int msgCode, String msg, int type) {
        this.task.listener.activity.finish();
    }
}
