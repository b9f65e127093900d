/*
 * Gson token giving NewsShowData as the parse type for the HTML video fragment; the owner field is
 * only stored.
 */
package cn.telbero.fragment.news;

import com.google.gson.reflect.TypeToken;

import cn.telbero.bean.news.NewsShowData;

final class NewsHtmlVideoDataType extends TypeToken<NewsShowData> {
	
	final NewsHtmlVideoFragment owner;
	
	NewsHtmlVideoDataType(NewsHtmlVideoFragment fragment) {
		this.owner = fragment;
	}
	
}
