/*
 * Handles the program schedule reply. A success is first cached through
 * PlayTimeRecorder.saveSchedule and then posted to the handler as 2001. A failure posts 7001 with
 * the error text, the same code the comment list uses.
 */
package cn.telbero.activity;

import android.os.Message;

import java.lang.reflect.Type;

import cn.telbero.cache.PlayTimeRecorder;
import cn.telbero.core.RequestCallback;

final class ProgramListCallback implements RequestCallback {
    final ProgramListRequestThread request;

    ProgramListCallback(ProgramListRequestThread paramProgramListRequestThread) {
        this.request = paramProgramListRequestThread;
    }

    public final void onRequestError(int errorCode, String paramString, int requestCode) {
        Message localMessage = new Message();
        localMessage.what = 7001;
        localMessage.obj = paramString;
        this.request.activity.handler.sendMessage(localMessage);
    }

    public final void onRequestSuccess(String paramString, Type paramType, int paramInt) {
        // The schedule is cached on the request thread under videoId as it is when the reply
        // arrives, and this happens before the handler sees it.
        PlayTimeRecorder.saveSchedule(this.request.activity.videoId, paramString);
        Message localMessage = new Message();
        localMessage.what = 2001;
        localMessage.obj = paramString;
        this.request.activity.handler.sendMessage(localMessage);
    }
}
