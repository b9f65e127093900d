package cn.telbero.activity;

import cn.telbero.bean.video.LivePlayTime;
import cn.telbero.cache.PlayTimeRecorder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class LivePlayTimeSaveThread extends Thread {
    private final LivePlayTime playTime;
    private final Long videoId;
    final LivePlayTimeRunnable parent;

    LivePlayTimeSaveThread(LivePlayTimeRunnable parent, LivePlayTime playTime, Long videoId) {
        this.parent = parent;
        this.playTime = playTime;
        this.videoId = videoId;
    }

    @Override
    public final void run() {
        // Runs off the calling thread. The play time is stored under the activity's mediaId read
        // when run executes, so a media switch before then files it under the new id.
        String time = playTime.getTimeStr();
        // The recorder is keyed by mediaId, not by the videoId passed in.
        PlayTimeRecorder.savePlayTime(parent.activity.videoId, time);

        // The parameter list is built but never sent.
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>(4);
        parameters.add(new BasicNameValuePair("id", videoId + ""));
        parameters.add(new BasicNameValuePair("type", "0"));
        parameters.add(new BasicNameValuePair("mid", parent.activity.videoId + ""));
        parameters.add(new BasicNameValuePair("reqNo", "3130101"));
        parameters.add(new BasicNameValuePair("content", time));

    }

}
