/*
 * Saves the activity's current video to PlayHistory and posts a play request. It works like
 * PlayStartThread but has no statReported check, so each run records the video again.
 */
package cn.telbero.activity;

import java.util.Map;

import cn.telbero.cache.PlayHistory;
import cn.telbero.core.HttpHelper;
import cn.telbero.core.RequestCallback;

final class PlayStatThread extends Thread {
    final PlayerVtmActivity activity;

    PlayStatThread(PlayerVtmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Ids below 1, such as the 0 given to playlist entries, skip both steps.
        if (this.activity.videoId >= 1) {
            PlayHistory.addHistory(this.activity.videoId, this.activity.videoName, this.activity.icon, null, this.activity.url, 0, this.activity.fee, this.activity.createTime, this.activity.uploaderName);
            StringBuilder url = new StringBuilder("play?id=");
            url.append(this.activity.videoId);
            HttpHelper.postForm(url.toString(), (Map) null, (RequestCallback) null);
        }
    }
}
