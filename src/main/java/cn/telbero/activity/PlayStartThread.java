/*
 * Started by PlayerPreparedListener once the player is prepared. It saves the video to PlayHistory
 * and posts a play request, at most once while statReported stays true.
 */
package cn.telbero.activity;

import java.util.Map;

import cn.telbero.cache.PlayHistory;
import cn.telbero.core.HttpHelper;
import cn.telbero.core.RequestCallback;

final class PlayStartThread extends Thread {
    final PlayerPreparedListener listener;

    PlayStartThread(PlayerPreparedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // statReported is set before the history write and the request, so later prepares find it
        // true and skip both. Ids below 1 are never recorded.
        if (this.listener.activity.videoId >= 1 && !this.listener.activity.statReported) {
            this.listener.activity.statReported = true;
            PlayHistory.addHistory(this.listener.activity.videoId, this.listener.activity.videoName, this.listener.activity.icon, null, this.listener.activity.url, 0, this.listener.activity.fee, this.listener.activity.createTime, this.listener.activity.uploaderName);
            StringBuilder url = new StringBuilder("play?id=");
            url.append(this.listener.activity.videoId);
            HttpHelper.postForm(url.toString(), (Map) null, (RequestCallback) null);
        }
    }
}
