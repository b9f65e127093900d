/*
 * Gson type token whose getType returns NewsTopicData; subclassing keeps the generic argument
 * available at runtime.
 */
package cn.telbero.fragment.news;

import cn.telbero.bean.news.NewsTopicData;

final class NewsTopicTypeToken extends com.google.gson.reflect.TypeToken<NewsTopicData> {

	final NewsTopicFragment fragment;

	NewsTopicTypeToken(NewsTopicFragment newstopicfragment) {
		fragment = newstopicfragment;
	}
}
