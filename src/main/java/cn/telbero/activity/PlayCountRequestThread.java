/*
 * Posts reqNo 160006 with the activity's current videoId on its own thread and passes no callback,
 * so nothing here reads the reply or a failure.
 */
package cn.telbero.activity;

import java.util.Map;

import cn.telbero.core.HttpHelper;
import cn.telbero.core.RequestCallback;

final class PlayCountRequestThread extends Thread {
    final PlayerVtmActivity activity;

    PlayCountRequestThread(PlayerVtmActivity paramPlayerVtmActivity) {
        this.activity = paramPlayerVtmActivity;
    }

    public final void run() {
        HttpHelper.postForm("mobile?reqNo=160006&id=" + this.activity.videoId, (Map) null, (RequestCallback) null);
    }
}
