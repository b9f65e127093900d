/*
 * Forwards a row click, with the bound video, to the adapter's VideoChoiceListener. The listener
 * is read at click time, and nothing happens when none is set.
 */
package cn.telbero.adapter;

import android.view.View;

import cn.telbero.bean.video.VideoInfo;

final class VideoFavoriteClickListener implements View.OnClickListener {

	private final VideoInfo video;
	final VideoAdapter adapter;

	VideoFavoriteClickListener(VideoAdapter adapter, VideoInfo video) {
		this.adapter = adapter;
		this.video = video;
	}

	@Override
	public final void onClick(View view) {
		if (adapter.listener != null) {
			adapter.listener.onVideoChosen(video);
		}
	}

}
