/*
 * Background task for IndexRecmdFragment. It clears the pending flag and posts request 120001 with
 * the fragment's pendingTimestamp. Afterwards it sends handler message 1000 if the callback
 * flagged new data, and it always ends the list view's refresh.
 */
package cn.telbero.fragment.news;

import android.os.AsyncTask;

import cn.telbero.core.HttpHelper;

final class IndexRecmdLoadTask extends AsyncTask<Object, Void, Void> {
    
	final IndexRecmdFragment owner;
	
	IndexRecmdLoadTask(IndexRecmdFragment fragment) {
		this.owner = fragment;
	}

	@Override
	protected final Void doInBackground(Object... params) {
		owner.hasPendingData = false;
		String time = String.valueOf(owner.pendingTimestamp);
		HttpHelper.postForm("mobile?reqNo=120001&time=" + time, null, new IndexRecmdCallback(this));
		return null;
	}

	@Override
	protected final void onPostExecute(Void paramVoid) {
		if (owner.hasPendingData) {
			owner.handler.sendEmptyMessage(1000);
		}
		owner.listView.onRefreshComplete();
		super.onPostExecute(paramVoid);
	}
	
}
