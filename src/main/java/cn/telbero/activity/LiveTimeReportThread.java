package cn.telbero.activity;

import cn.telbero.bean.video.LivePlayTime;
import cn.telbero.cache.PlayTimeRecorder;
import cn.telbero.core.HttpHelper;

import java.util.HashMap;
import java.util.Map;


/**
 * Runs off the calling thread. The play time is stored under the activity's mediaId read when run
 * executes, so a media switch before then files it under the new id.
 */
final class LiveTimeReportThread extends Thread {
    private final LivePlayTime playTime;
    private final Long videoId;
    final LiveTimeRunnable parent;

    LiveTimeReportThread(LiveTimeRunnable parent, LivePlayTime playTime, Long videoId) {
        this.parent = parent;
        this.playTime = playTime;
        this.videoId = videoId;
    }

    @Override
    public final void run() {
        saveAndReport(videoId, parent.activity.videoId, playTime.getTimeStr());
    }

    /**
     * Keeps the reminder time on the device under the media's id and reports it to the server
     * (mobile reqNo 3130101) with the id given to the thread.
     */
    static void saveAndReport(Long id, long mediaId, String time) {
        PlayTimeRecorder.savePlayTime(mediaId, time);
        Map<String, Object> parameters = new HashMap<String, Object>(8);
        parameters.put("id", id + "");
        parameters.put("type", "0");
        parameters.put("mid", mediaId + "");
        parameters.put("reqNo", "3130101");
        parameters.put("content", time);
        HttpHelper.postForm("mobile", parameters, null);
    }

}
