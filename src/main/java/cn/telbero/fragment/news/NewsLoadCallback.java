/*
 * Receives the news-list response for NewsLoadTask and updates the owning NewsFragment. A blank
 * body is ignored, and a positive lmTime replaces the stored one. A page with at least one item
 * becomes the fragment's page, sets its loading flag and sends handler message 200.
 */
package cn.telbero.fragment.news;

import cn.telbero.bean.news.News;
import cn.telbero.bean.news.NewsData;
import cn.telbero.bean.other.Page;
import cn.telbero.core.RequestCallback;
import cn.telbero.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.List;

final class NewsLoadCallback implements RequestCallback {

	final NewsLoadTask owner;

	NewsLoadCallback(NewsLoadTask task) {
		this.owner = task;
	}

	@Override
	public final void onRequestError(int errorCode, String content, int status) {
		// Errors re-show the current page.
		owner.owner.handler.sendEmptyMessage(200);
	}

	@Override
	public final void onRequestSuccess(String result, Type type, int status) {
		if (result == null || result.trim().length() == 0) {
			return;
		}

		NewsData data = JsonUtils.parseNewsData(result);
		if (data != null) {
			long lmTime = data.getLmTime();
			// A zero or negative lmTime keeps the previous value, so the next request repeats the
			// last known time.
			if (lmTime > 0) {
				owner.owner.lmTime = lmTime;
			}
			Page<News> currentPage = data.getPage();
			
			if (currentPage != null) {
				List<News> list = currentPage.getResult();
				// A null or empty result list leaves the shown page and the loading flag as they
				// were.
				if (list != null && list.size() != 0) {
					owner.owner.page = currentPage;
					owner.owner.loading = true;
					owner.owner.handler.sendEmptyMessage(200);
				}
			}
		}
	}

}
