/*
 * Gson token that gives the NewsData type for JSON parsing; the owner field is only stored.
 */
package cn.telbero.fragment.news;

import com.google.gson.reflect.TypeToken;

import cn.telbero.bean.news.NewsData;

final class NewsDataType extends TypeToken<NewsData> {

	final IndexRecmdFragment owner;

	NewsDataType(IndexRecmdFragment fragment) {
		this.owner = fragment;
	}

}
