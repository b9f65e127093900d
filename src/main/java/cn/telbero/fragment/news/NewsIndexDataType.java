/*
 * Gson token giving the NewsIndexData type that IndexRecmdCallback uses to parse its result; the
 * owner field is only stored.
 */
package cn.telbero.fragment.news;

import com.google.gson.reflect.TypeToken;

import cn.telbero.bean.news.NewsIndexData;

final class NewsIndexDataType extends TypeToken<NewsIndexData> {

	final IndexRecmdCallback owner;

	NewsIndexDataType(IndexRecmdCallback callback) {
		this.owner = callback;
	}

}
