/*
 * Click handler that first lets MainVideoAdapter.openByType handle the video, then falls back to
 * routing by the captured position. Positions 2, 5 and 3201 open home sections with fixed codes.
 * Any other position plays the video through PlayerIntentUtils.openVideo with true.
 */
package cn.telbero.adapter;

import android.view.View;

import cn.telbero.bean.video.VideoInfo;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.PlayerIntentUtils;

final class VideoItemActionListener implements View.OnClickListener {

	private final int position;
	private final VideoInfo info;
	final MainVideoAdapter owner;

	VideoItemActionListener(MainVideoAdapter owner, int position, VideoInfo info) {
		this.owner = owner;
		this.position = position;
		this.info = info;
	}

	@Override
	public final void onClick(View view) {
		// A true result from openByType ends the click here.
		if (owner.openByType(position, info)) {
			return;
		}
		if (position == 2) {
			AppNavigator.openHomeSectionWith(90008, info);
		} else if (position == 5) {
			AppNavigator.openHomeSectionWith(90008, info);
		} else if (position == 3201) {
			AppNavigator.openHomeSectionWith(90013, info);
		} else if (position != 2) {
			PlayerIntentUtils.openVideo(info, true);
		}
	}

}
