/*
 * Turns the comment-list request's outcome into messages on the activity's handler, so the views
 * are updated on the handler's thread rather than the request thread. A failure goes out as what
 * 7001 and a success as 3001; each carries only the server text, unchanged, as obj, and the
 * numeric codes are dropped.
 */
package cn.telbero.activity;

import android.os.Message;

import java.lang.reflect.Type;

import cn.telbero.core.RequestCallback;

final class CommentListCallback implements RequestCallback {
    final CommentListRequestThread request;

    CommentListCallback(CommentListRequestThread paramCommentListRequestThread) {
        this.request = paramCommentListRequestThread;
    }

    public final void onRequestError(int errorCode, String paramString, int requestCode) {
        Message localMessage = new Message();
        localMessage.what = 7001;
        localMessage.obj = paramString;
        this.request.activity.handler.sendMessage(localMessage);
    }

    public final void onRequestSuccess(String paramString, Type paramType, int paramInt) {
        Message localMessage = new Message();
        localMessage.what = 3001;
        localMessage.obj = paramString;
        this.request.activity.handler.sendMessage(localMessage);
    }
}
