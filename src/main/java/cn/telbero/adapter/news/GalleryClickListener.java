/*
 * Reports a tap on any image of a news gallery as a click on its news item, ignoring the image
 * index. It goes through the list adapter's listener when one is set.
 */
package cn.telbero.adapter.news;

import cn.telbero.bean.news.News;
import cn.telbero.widget.GalleryItemListener;

final class GalleryClickListener implements GalleryItemListener {
	private final News news;
	
	final NewsListAdapter adapter;
	
	GalleryClickListener(NewsListAdapter adapter, News news) {
		this.adapter = adapter;
		this.news = news;
	}

	@Override
	public final void onItemClick(int index) {
		if (adapter.listener != null) {
			adapter.listener.onClick(news);
		}
	}
}
