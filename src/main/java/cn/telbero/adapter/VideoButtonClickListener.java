/*
 * Play-button handler for VideoListAdapter rows: a type 2 entry opens home section 90008 with the
 * entry, and any other type opens the video through PlayerIntentUtils.openVideo.
 */
package cn.telbero.adapter;

import android.view.View;

import cn.telbero.bean.video.VideoInfo;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.PlayerIntentUtils;

final class VideoButtonClickListener implements View.OnClickListener {

	final VideoListAdapter outer;
	private final VideoInfo info;

	VideoButtonClickListener(VideoListAdapter adapter, VideoInfo info) {
		outer = adapter;
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		if (info.getType() == 2) {
			AppNavigator.openHomeSectionWith(90008, info);
		} else if (info.getType() != 2) {
			PlayerIntentUtils.openVideo(info);
		}
	}
}
