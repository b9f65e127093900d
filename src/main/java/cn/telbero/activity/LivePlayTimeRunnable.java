/*
 * Starts a LivePlayTimeSaveThread for the given play time and id, so the local save and the server
 * report in LiveTimeReportThread.saveAndReport both happen off the caller's thread.
 */
package cn.telbero.activity;

import cn.telbero.bean.video.LivePlayTime;

final class LivePlayTimeRunnable implements Runnable {
    private final LivePlayTime playTime;
    private final Long videoId;
    final PlayerVtmActivity activity;

    LivePlayTimeRunnable(PlayerVtmActivity activity, LivePlayTime playTime, Long videoId) {
        this.activity = activity;
        this.playTime = playTime;
        this.videoId = videoId;
    }

    public final void run() {
        new LivePlayTimeSaveThread(this, this.playTime, this.videoId).start();
    }

}
