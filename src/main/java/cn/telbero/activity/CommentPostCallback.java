/*
 * Forwards the outcome of posting a comment to the activity's messageHandler. A failure posts 333
 * with a fixed text that is shown in a dialog. A success posts 5001 with the server JSON, which
 * MainMessageHandler inspects to tell acceptance from rejection.
 */
package cn.telbero.activity;

import android.os.Message;

import cn.telbero.core.RequestCallback;

import java.lang.reflect.Type;

/**
 * 
 * 服务端评论回调
 * 
 */
final class CommentPostCallback implements RequestCallback {

	final CommentPostThread thread;

	CommentPostCallback(CommentPostThread thread) {
		this.thread = thread;
	}

	@Override
	public final void onRequestError(int code, String message, int request) {
		Message msg = new Message();
		msg.what = 333;
		msg.obj = "操作失败";
		thread.activity.messageHandler.sendMessage(msg);
	}

	@Override
	public final void onRequestSuccess(String json, Type type, int request) {
		Message message = new Message();
		message.what = 5001;
		message.obj = json;
		thread.activity.messageHandler.sendMessage(message);
	}

}
