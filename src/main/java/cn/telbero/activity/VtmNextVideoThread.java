/*
 * Runs the "play!next" form post with the given params from its own thread. The reply goes to a
 * VtmNextVideoCallback, which reaches the activity through this thread's listener field.
 */
package cn.telbero.activity;

import java.util.Map;

import cn.telbero.core.HttpHelper;

final class VtmNextVideoThread extends Thread {
    final PlaybackCompletionListener listener;

    private final Map params;

    VtmNextVideoThread(PlaybackCompletionListener listener, Map params) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public final void run() {
        HttpHelper.postForm("play!next", this.params, new VtmNextVideoCallback(this));
    }
}
