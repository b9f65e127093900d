/*
 * Posts to play!video with the activity's current videoId on its own thread; the callback is null,
 * so the reply is not handled here.
 */
package cn.telbero.activity;

import java.util.Map;

import cn.telbero.core.HttpHelper;
import cn.telbero.core.RequestCallback;

final class PlayVideoRequestThread extends Thread {
    final PlayerVtmActivity activity;

    PlayVideoRequestThread(PlayerVtmActivity paramPlayerVtmActivity) {
        this.activity = paramPlayerVtmActivity;
    }

    public final void run() {
        HttpHelper.postForm("play!video?id=" + this.activity.videoId, (Map) null, (RequestCallback) null);
    }
}
