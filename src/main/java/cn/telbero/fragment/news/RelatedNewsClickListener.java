package cn.telbero.fragment.news;

import android.view.View;

import cn.telbero.bean.news.News;
import cn.telbero.utils.AppNavigator;

/**
 * Opens a related news row: type 8 in the news video player, type 9 as images, any other as an
 * article.
 */
final class RelatedNewsClickListener implements View.OnClickListener {
	private final News news;

	RelatedNewsClickListener(News news) {
		this.news = news;
	}

	@Override
	public final void onClick(View view) {
		Integer type = news.getType();
		if (type != null && type.intValue() == 8) {
			AppNavigator.openHomeSectionWith(90003, news);
		} else if (type != null && type.intValue() == 9) {
			AppNavigator.openHomeSectionWith(90004, news);
		} else {
			AppNavigator.openHomeSectionWith(90002, news);
		}
	}
}
