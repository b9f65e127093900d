/*
 * Posts a failure report for the current video to the relative exception endpoint on its own
 * thread, with videoId and type in the query.
 */
package cn.telbero.activity;

import java.util.Map;

import cn.telbero.core.HttpHelper;
import cn.telbero.core.RequestCallback;

final class ExceptionReportThread extends Thread {
    final PlaybackFailureHandler handler;

    ExceptionReportThread(PlaybackFailureHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        // videoId and type are read from the activity when run executes, not when the thread is
        // built; no form fields or callback are passed.
        StringBuilder url = new StringBuilder("exception?id=");
        url.append(this.handler.activity.videoId);
        url.append("&type=");
        url.append(this.handler.activity.type);
        HttpHelper.postForm(url.toString(), (Map) null, (RequestCallback) null);
    }
}
