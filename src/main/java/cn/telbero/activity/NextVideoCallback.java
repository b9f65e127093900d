/*
 * Applies the server's next-video reply. A body starting with an object bracket that parses to a
 * VideoDetail overwrites the activity's id, name, fee, URL and creation time, then posts 8001 so
 * MainMessageHandler restarts playback. A request error, any other body or a failed parse finishes
 * the activity.
 */
package cn.telbero.activity;

import cn.telbero.bean.video.VideoDetail;
import cn.telbero.core.RequestCallback;
import cn.telbero.utils.JsonUtils;

import java.lang.reflect.Type;

/**
 * 请求下一个视频回调
 *
 */
final class NextVideoCallback implements RequestCallback {

	final NextVideoThread thread;

	NextVideoCallback(NextVideoThread thread) {
		this.thread = thread;
	}

	@Override
	public final void onRequestError(int code, String message,
			int requestTag) {
		thread.handler.activity.finish();
	}

	@Override
	public final void onRequestSuccess(String json, Type type,
			int requestTag) {
		if (json != null && json.startsWith("{")) {

			VideoDetail detail = JsonUtils
					.parseVideoDetail(json);

			if (detail == null) {
				thread.handler.activity.finish();
				return;
			}
			thread.handler.activity.videoId = detail.getId();
			thread.handler.activity.videoName = detail.getName();
			thread.handler.activity.videoFee = detail.getFee();
			thread.handler.activity.videoUrl = detail.getUrl();
			thread.handler.activity.createTime = detail.getCreateTime();

			thread.handler.activity.messageHandler.sendEmptyMessage(8001);
		} else {
			thread.handler.activity.finish();
		}
	}
}
