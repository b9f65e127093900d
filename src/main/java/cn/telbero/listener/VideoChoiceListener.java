/*
 * Callback that receives the VideoInfo a caller passes to onVideoChosen.
 */
package cn.telbero.listener;

import cn.telbero.bean.video.VideoInfo;

public abstract interface VideoChoiceListener {
	public abstract void onVideoChosen(VideoInfo video);
}
