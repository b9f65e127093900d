/*
 * Posts reqNo 800101 with type 1 for the activity's current videoId on its own thread, and
 * CommentListCallback turns the reply into handler messages.
 */
package cn.telbero.activity;

import cn.telbero.core.HttpHelper;

final class CommentListRequestThread extends Thread {
    final PlayerVtmActivity activity;

    CommentListRequestThread(PlayerVtmActivity paramPlayerVtmActivity) {
        this.activity = paramPlayerVtmActivity;
    }

    public final void run() {
        HttpHelper.postForm("mobile?reqNo=800101&type=1&id=" + this.activity.videoId, null, new CommentListCallback(this));
    }
}
