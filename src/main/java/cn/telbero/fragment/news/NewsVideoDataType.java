/*
 * Gson token giving NewsVideoData as the parse type for the video show fragment; the owner field
 * is only stored.
 */
package cn.telbero.fragment.news;

import com.google.gson.reflect.TypeToken;

import cn.telbero.bean.news.NewsVideoData;

final class NewsVideoDataType extends TypeToken<NewsVideoData> {
	
	final NewsVideoShowFragment owner;
	
	NewsVideoDataType(NewsVideoShowFragment ui) {
		this.owner = ui;
	}
	
}
