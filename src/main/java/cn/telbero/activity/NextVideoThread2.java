package cn.telbero.activity;

import java.util.Map;

import cn.telbero.core.HttpHelper;

final class NextVideoThread2 extends Thread {
    final PlaybackCompletionListener listener;

    private final Map params;

    NextVideoThread2(PlaybackCompletionListener listener, Map params) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public final void run() {
        HttpHelper.postForm("play!next", this.params, new NextVideoCallback2(this));
    }
}
