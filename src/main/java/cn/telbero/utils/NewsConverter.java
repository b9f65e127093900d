package cn.telbero.utils;

import android.content.Intent;

import cn.telbero.bean.news.News;

/**
 * 把打开新闻页的参数（News、新闻id或Intent）转换为News
 */
public final class NewsConverter {

	/**
	 * An Intent gives its "id" (or "nid" when "id" is below 1), "title", "type", "html", "url" and
	 * "back_to_news_index" extras. Ids below 1 and any other argument give null.
	 */
	public static News toNews(Object arg) {
		if (arg instanceof News) {
			return (News) arg;
		}
		if (arg instanceof Long) {
			News news = new News();
			news.setId((Long) arg);
			return news;
		}
		if (!(arg instanceof Intent)) {
			return null;
		}
		Intent intent = (Intent) arg;
		long id = intent.getLongExtra("id", -1);
		if (id < 1) {
			id = intent.getLongExtra("nid", -1);
		}
		if (id < 1) {
			return null;
		}
		News news = new News();
		news.setId(id);
		news.setTitle(intent.getStringExtra("title"));
		news.setType(intent.getIntExtra("type", -1));
		if (intent.hasExtra("html")) {
			news.setHtml(intent.getIntExtra("html", 0));
		}
		news.setUrl(intent.getStringExtra("url"));
		news.setBackToNewsIndex(intent.getBooleanExtra("back_to_news_index", true));
		return news;
	}
}
