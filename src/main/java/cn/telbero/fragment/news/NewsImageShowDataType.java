/*
 * Gson token giving NewsShowData as the parse type for the image show fragment; the owner field is
 * only stored.
 */
package cn.telbero.fragment.news;

import com.google.gson.reflect.TypeToken;

import cn.telbero.bean.news.NewsShowData;

final class NewsImageShowDataType extends TypeToken<NewsShowData> {
   
	final NewsImageShowFragment owner;
	
	NewsImageShowDataType(NewsImageShowFragment fragment) {
		this.owner = fragment;
	}
	
}
