/*
 * Row tap handler for MainVideoAdapter. It asks openByType to open the page for the captured type;
 * only when that returns false does it send types 2 and 5 to home section 90008 and any other type
 * to PlayerIntentUtils.openVideo with true.
 */
package cn.telbero.adapter;

import android.view.View;

import cn.telbero.bean.video.VideoInfo;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.PlayerIntentUtils;

final class MainVideoClickListener implements View.OnClickListener {

	final MainVideoAdapter outer;
	private final int type;
	private final VideoInfo info;

	MainVideoClickListener(MainVideoAdapter adapter, int type, VideoInfo info) {
		outer = adapter;
		this.type = type;
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		if (!outer.openByType(type, info)) {
			if (type == 2) {
				AppNavigator.openHomeSectionWith(90008, info);
			} else if (type == 5) {
				AppNavigator.openHomeSectionWith(90008, info);
			} else if (type == 3201) {
				AppNavigator.openHomeSectionWith(90013, info);
			} else if (type != 2) {
				PlayerIntentUtils.openVideo(info, true);
			}
		}
	}
}
