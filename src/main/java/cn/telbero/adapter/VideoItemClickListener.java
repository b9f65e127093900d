/*
 * Delegates a click to MainVideoAdapter.openByType with the captured position and video, ignoring
 * its boolean result.
 */
package cn.telbero.adapter;

import android.view.View;

import cn.telbero.bean.video.VideoInfo;

final class VideoItemClickListener implements View.OnClickListener {

	private final int position;
	private final VideoInfo info;
	final MainVideoAdapter owner;

	VideoItemClickListener(MainVideoAdapter owner, int position, VideoInfo info) {
		this.owner = owner;
		this.position = position;
		this.info = info;
	}

	@Override
	public final void onClick(View view) {
		owner.openByType(position, info);
	}

}
