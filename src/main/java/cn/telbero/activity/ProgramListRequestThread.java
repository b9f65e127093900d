/*
 * Requests reqNo 300101 for the activity's current videoId on its own thread; ProgramListCallback
 * caches the reply and forwards it.
 */
package cn.telbero.activity;

import cn.telbero.core.HttpHelper;

final class ProgramListRequestThread extends Thread {
    final PlayerVtmActivity activity;

    ProgramListRequestThread(PlayerVtmActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        HttpHelper.postForm("mobile?reqNo=300101&id=" + this.activity.videoId, null, new ProgramListCallback(this));
    }
}
