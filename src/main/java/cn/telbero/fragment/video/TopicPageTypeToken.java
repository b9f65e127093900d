/*
 * Supplies the reflected Page<TopicInfo> type that VideoTopicFragment passes to doPost when it
 * asks for more topics.
 */
package cn.telbero.fragment.video;

import cn.telbero.bean.other.Page;
import cn.telbero.bean.video.TopicInfo;

import com.google.gson.reflect.TypeToken;

final class TopicPageTypeToken extends TypeToken<Page<TopicInfo>> {
	final VideoTopicFragment fragment;
	TopicPageTypeToken(VideoTopicFragment fragment) {
		this.fragment = fragment;
	}
}
