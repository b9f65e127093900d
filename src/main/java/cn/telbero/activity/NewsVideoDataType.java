/*
 * Gson TypeToken that captures NewsVideoData, so news video JSON can be parsed into that bean.
 */
package cn.telbero.activity;

import com.google.gson.reflect.TypeToken;

import cn.telbero.bean.news.NewsVideoData;

final class NewsVideoDataType extends TypeToken<NewsVideoData> {
	final NewsVtmPlayerActivity activity;
	NewsVideoDataType(NewsVtmPlayerActivity totalActivity){
		activity = totalActivity;
	}

}
