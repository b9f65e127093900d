/*
 * Background task for NewsFragment. It clears loading and posts request 120002 for page 1 with the
 * fragment's navIndex and lmTime. Afterwards it sends handler message 999 if the callback set
 * loading, and it always ends the list view's refresh.
 */
package cn.telbero.fragment.news;

import android.os.AsyncTask;

import cn.telbero.core.HttpHelper;

final class NewsLoadTask extends AsyncTask<Object, Void, Void> {
	
	final NewsFragment owner;
	
	NewsLoadTask(NewsFragment owner) {
		this.owner = owner;
	}
	
	@Override
	protected final Void doInBackground(Object... params) {
		owner.loading = false;
		String formParam = "mobile?reqNo=120002&pageNo=1&type=" + owner.navIndex + "&time=" + owner.lmTime;
		HttpHelper.postForm(formParam, null, new NewsLoadCallback(this));
		return null;
	}

	@Override
	protected final void onPostExecute(Void paramVoid) {
		if (owner.loading) {
			owner.handler.sendEmptyMessage(999);
		}
		owner.listView.onRefreshComplete();
		super.onPostExecute(paramVoid);
	}
}
