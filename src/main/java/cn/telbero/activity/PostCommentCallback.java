/*
 * Converts the post-comment reply into handler messages. A success forwards the raw text as 5001,
 * and the handler sorts it into an error object or a new list. An error posts 333 with a fixed
 * "operation failed" text, and the server's error string and codes are dropped.
 */
package cn.telbero.activity;

import android.os.Message;

import java.lang.reflect.Type;

import cn.telbero.core.RequestCallback;

final class PostCommentCallback implements RequestCallback {
    final PostCommentThread request;

    PostCommentCallback(PostCommentThread paramPostCommentThread) {
        this.request = paramPostCommentThread;
    }

    public final void onRequestError(int errorCode, String paramString, int requestCode) {
        Message localMessage = new Message();
        localMessage.what = 333;
        localMessage.obj = "操作失败";
        this.request.activity.handler.sendMessage(localMessage);
    }

    public final void onRequestSuccess(String paramString, Type paramType, int paramInt) {
        Message localMessage = new Message();
        localMessage.what = 5001;
        localMessage.obj = paramString;
        this.request.activity.handler.sendMessage(localMessage);
    }
}
