/*
 * Supplies the reflected Page<VideoInfo> type for the first-page request VideoListFragment makes
 * when its view is created.
 */
package cn.telbero.fragment.video;

import cn.telbero.bean.other.Page;
import cn.telbero.bean.video.VideoInfo;

import com.google.gson.reflect.TypeToken;

final class VideoPageTypeToken extends TypeToken<Page<VideoInfo>> {
	final VideoListFragment fragment;
	VideoPageTypeToken(VideoListFragment fragment) {
		this.fragment = fragment;
	}
}
