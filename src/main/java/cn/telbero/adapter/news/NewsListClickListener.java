/*
 * Forwards a tap on a news list row to the list adapter's listener, read at click time. The tap is
 * ignored while no listener is set.
 */
package cn.telbero.adapter.news;

import android.view.View;

import cn.telbero.bean.news.News;

final class NewsListClickListener implements View.OnClickListener {
	private final News news;
	
	final NewsListAdapter adapter;
	
	NewsListClickListener(NewsListAdapter adapter, News news) {
		this.adapter = adapter;
		this.news = news;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onClick(news);
		}
	}
}
