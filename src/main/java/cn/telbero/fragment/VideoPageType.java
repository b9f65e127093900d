/*
 * Gson type token capturing Page<VideoInfo>, for parsing a page of video results.
 */
package cn.telbero.fragment;

import cn.telbero.bean.other.Page;
import cn.telbero.bean.video.VideoInfo;

final class VideoPageType extends com.google.gson.reflect.TypeToken<Page<VideoInfo>> {

	VideoPageType(SearchFragment searchfragment) {
		super();
		fragment = searchfragment;
	}

	final SearchFragment fragment;
}
