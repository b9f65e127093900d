/*
 * Row tap handler for VideoListAdapter that reads the entry's current type: type 2 opens home
 * section 90008, and anything else opens the video, as the play button does.
 */
package cn.telbero.adapter;

import android.view.View;

import cn.telbero.bean.video.VideoInfo;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.PlayerIntentUtils;

final class VideoItemClickListener2 implements View.OnClickListener {

	final VideoListAdapter outer;
	private final VideoInfo info;

	VideoItemClickListener2(VideoListAdapter adapter, VideoInfo info) {
		outer = adapter;
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		if (info.getType() == 2) {
			AppNavigator.openHomeSectionWith(90008, info);
		} else {// video
			PlayerIntentUtils.openVideo(info);
		}
	}
}
