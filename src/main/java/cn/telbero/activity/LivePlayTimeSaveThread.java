package cn.telbero.activity;

import cn.telbero.bean.video.LivePlayTime;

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
        // Runs off the calling thread. The play time is stored under the activity's videoId read
        // when run executes, so a media switch before then files it under the new id.
        LiveTimeReportThread.saveAndReport(videoId, parent.activity.videoId, playTime.getTimeStr());
    }

}
