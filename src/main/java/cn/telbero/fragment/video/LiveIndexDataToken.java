/*
 * Supplies the reflected LiveIndexData type that LiveIndexFragment hands to doPost and
 * JsonUtils.fromJson.
 */
package cn.telbero.fragment.video;

import cn.telbero.bean.video.LiveIndexData;

import com.google.gson.reflect.TypeToken;

final class LiveIndexDataToken extends TypeToken<LiveIndexData> {
	final LiveIndexFragment fragment;
	LiveIndexDataToken(LiveIndexFragment fragment) {
		this.fragment = fragment;
	}
}
