/*
 * Supplies the reflected Page<VideoInfo> type that VideoListFragment uses for its load-more
 * requests.
 */
package cn.telbero.fragment.video;

import cn.telbero.bean.other.Page;
import cn.telbero.bean.video.VideoInfo;

import com.google.gson.reflect.TypeToken;

final class VideoPageMoreTypeToken extends TypeToken<Page<VideoInfo>> {
	final VideoListFragment fragment;
	VideoPageMoreTypeToken(VideoListFragment fragment) {
		this.fragment = fragment;
	}
}
