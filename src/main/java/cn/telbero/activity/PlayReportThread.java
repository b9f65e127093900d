/*
 * Posts a play!video request for the activity's current video on its own thread.
 */
package cn.telbero.activity;

import java.util.Map;

import cn.telbero.core.HttpHelper;
import cn.telbero.core.RequestCallback;

final class PlayReportThread extends Thread {
    final PlayerVtmActivity activity;

    PlayReportThread(PlayerVtmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Ids below 1 are skipped, so a video whose id is 0 sends nothing;
        // PlaybackCompletionListener sets that id when moving through a playlist.
        if (this.activity.videoId >= 1) {
            StringBuilder url = new StringBuilder("play!video?id=");
            url.append(this.activity.videoId);
            HttpHelper.postForm(url.toString(), (Map) null, (RequestCallback) null);
        }
    }
}
