/*
 * Gson token giving NewsShowData as the parse type for NewsHtmlFragment; the owner field is only
 * stored.
 */
package cn.telbero.fragment.news;

import com.google.gson.reflect.TypeToken;

import cn.telbero.bean.news.NewsShowData;

final class NewsShowDataType extends TypeToken<NewsShowData> {

	final NewsHtmlFragment owner;
	
	NewsShowDataType(NewsHtmlFragment fragment) {
		this.owner = fragment;
	}

}
