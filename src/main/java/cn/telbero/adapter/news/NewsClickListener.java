/*
 * Forwards a click on a whole news row to the adapter's listener, looked up at click time. Nothing
 * happens while no listener is set.
 */
package cn.telbero.adapter.news;

import android.view.View;

import cn.telbero.bean.news.News;

final class NewsClickListener implements View.OnClickListener {
	private final News news;
	
	final NewsAdapter adapter;
	
	NewsClickListener(NewsAdapter adapter, News news) {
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
