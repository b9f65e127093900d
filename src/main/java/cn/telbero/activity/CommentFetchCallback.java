/*
 * Relays the comment-list request result to the activity's messageHandler. An error posts message
 * 333 with a fixed failure text, which MainMessageHandler shows in a dialog. A success posts 3001
 * with the raw JSON, which is parsed on the handler's thread.
 */
package cn.telbero.activity;

import android.os.Message;

import cn.telbero.core.RequestCallback;

import java.lang.reflect.Type;

/**
 * 
 * 评论请求回调
 * 
 */
final class CommentFetchCallback implements RequestCallback {

	final CommentFetchThread thread;

	CommentFetchCallback(CommentFetchThread thread) {
		this.thread = thread;
	}

	@Override
	public final void onRequestError(int code, String message, int request) {
		Message msg = new Message();
		msg.what = 333;
		msg.obj = "评论列表获取失败";
		thread.activity.messageHandler.sendMessage(msg);
	}

	@Override
	public final void onRequestSuccess(String json, Type type, int request) {
		Message message = new Message();
		message.what = 3001;
		message.obj = json;
		thread.activity.messageHandler.sendMessage(message);
	}

}
