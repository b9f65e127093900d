/*
 * Callback the news adapters invoke with the clicked news item.
 */
package cn.telbero.adapter.news;

import cn.telbero.bean.news.News;

public interface OnNewsClickListener {
	public void onClick(News news);
}
