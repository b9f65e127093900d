/*
 * Callback for picking either a video or a live play-time slot from the lists in this package.
 */
package cn.telbero.adapter.comment;

import cn.telbero.bean.video.LivePlayTime;
import cn.telbero.bean.video.VideoInfo;

public interface ItemSelectListener {

	/**
	 * 视频回调
	 */
	void onVideoSelected(VideoInfo info);

	/**
	 * 时间段回调
	 */
	void onPlayTimeSelected(LivePlayTime playTime);
}
