/*
 * Image tap handler for VideoListAdapter rows. Only a captured type of 2 with a non-null entry id
 * opens home section 90008; otherwise the tap does nothing.
 */
package cn.telbero.adapter;

import android.view.View;

import cn.telbero.bean.video.VideoInfo;
import cn.telbero.utils.AppNavigator;

final class VideoIconClickListener implements View.OnClickListener {

	final VideoListAdapter outer;
	private final int type;
	private final VideoInfo info;

	VideoIconClickListener(VideoListAdapter adapter, int type, VideoInfo info) {
		outer = adapter;
		this.type = type;
		this.info = info;
	}

	@Override
	public final void onClick(View v) {

		if (type == 2 && info.getId() != null) {
			AppNavigator.openHomeSectionWith(90008, info);
		}
	}
}
