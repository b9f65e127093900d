package cn.telbero.fragment.news;

import cn.telbero.bean.news.News;
import cn.telbero.utils.AppNavigator;
import cn.telbero.widget.LinkClickListener;

import java.util.Iterator;

final class NewsLinkClickListener implements LinkClickListener {

	final NewsHtmlFragment owner;

	NewsLinkClickListener(NewsHtmlFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onLinkClick(String url) {
		// 处理专题内部新闻打开
		if (url != null && url.startsWith("yrtnews://")) {
			url = url.substring(10);
			if (url.length() == 0) {
				return;
			}
			if (owner.newsList == null || owner.newsList.size() <= 0) {
				return;
			}
			Iterator<News> it = owner.newsList.iterator();
			News news;
			Long id;
			String idStr;
			while (it.hasNext()) {
				news = it.next();
				id = news.getId();
				// News items without an id are skipped instead of being compared.
				if (id != null) {
					idStr = id.toString();
					// 打开显示该新闻
					if (url.equals(idStr)) {
						AppNavigator.openHomeSectionWith(90002,
								news);
						return;
					}
				}
			}
		}
	}

}
