/*
 * Forwards a click on a video row to the owning adapter's listener with the video captured at bind
 * time. The listener is read when the click happens.
 */
package cn.telbero.adapter.comment;

import android.view.View;

import cn.telbero.bean.video.VideoInfo;

/**
 * 视频点击事件监听
 */
final class VideoClickListener implements View.OnClickListener {

	private final VideoInfo video;
	final VideoAdapter owner;

	VideoClickListener(VideoAdapter adapter, VideoInfo video) {
		this.owner = adapter;
		this.video = video;
	}

	@Override
	public final void onClick(View view) {
		owner.listener.onVideoSelected(video);
	}
}
