/*
 * Forwards a click on a row's action button to the adapter's news listener. The listener is read
 * at click time, so one registered later still applies.
 */
package cn.telbero.adapter.news;

import android.view.View;

import cn.telbero.bean.news.News;

final class ButtonClickListener implements View.OnClickListener {
	private final News news;
	final NewsAdapter adapter;
	
	ButtonClickListener(NewsAdapter adapter, News news) {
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
