/*
 * Gson token giving the Page<News> generic type for IndexRecmdFragment; the owner field is only
 * stored.
 */
package cn.telbero.fragment.news;

import com.google.gson.reflect.TypeToken;

import cn.telbero.bean.news.News;
import cn.telbero.bean.other.Page;

final class NewsPageType extends TypeToken<Page<News>> {

	final IndexRecmdFragment owner;

	NewsPageType(IndexRecmdFragment fragment) {
		this.owner = fragment;
	}

}
