/*
 * Opens the home section with a fixed code for the captured video, but only when the row position
 * is 2 and the video has an id; other clicks do nothing.
 */
package cn.telbero.adapter;

import android.view.View;

import cn.telbero.bean.video.VideoInfo;
import cn.telbero.utils.AppNavigator;

final class VideoDetailClickListener implements View.OnClickListener {

	private final int position;
	private final VideoInfo info;
	final MainVideoAdapter owner;

	VideoDetailClickListener(MainVideoAdapter owner, int position, VideoInfo info) {
		this.owner = owner;
		this.position = position;
		this.info = info;
	}

	@Override
	public final void onClick(View view) {
		if (position == 2 && info.getId() != null) {
			AppNavigator.openHomeSectionWith(90008, info);
		}
	}

}
