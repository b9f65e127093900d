/*
 * Handles the reply to the live schedule request. An error posts 333 with a failure text for a
 * dialog, while a usable success body is cached per video and posted as 2001 for
 * MainMessageHandler to list.
 */
package cn.telbero.activity;

import android.os.Message;

import cn.telbero.cache.PlayTimeRecorder;
import cn.telbero.core.RequestCallback;

import java.lang.reflect.Type;

/**
 * 
 * 时间表请求回调
 * 
 */
final class LiveTimeCallback implements RequestCallback {

	final LiveTimeFetchThread thread;

	LiveTimeCallback(LiveTimeFetchThread thread) {
		this.thread = thread;
	}

	@Override
	public final void onRequestError(int code, String message, int requestTag) {
		Message msg = new Message();
		msg.what = 333;
		msg.obj = "直播时间列表获取失败";
		thread.activity.messageHandler.sendMessage(msg);
	}

	@Override
	public final void onRequestSuccess(String json, Type type, int requestTag) {
		// Only a body starting with a JSON array bracket is cached under videoId and posted; any
		// other success body, including null, is dropped without a message.
		if (json != null && json.startsWith("[")) {
			PlayTimeRecorder.saveSchedule(thread.activity.videoId, json);
			Message message = new Message();
			message.what = 2001;
			message.obj = json;
			thread.activity.messageHandler.sendMessage(message);
		}
	}

}
