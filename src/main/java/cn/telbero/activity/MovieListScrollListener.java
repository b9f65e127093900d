/*
 * Scroll listener that shows a one-line summary of the active movie filters once the list has
 * scrolled past its first row, and hides it at the top.
 */
package cn.telbero.activity;

import android.view.View;
import android.widget.AbsListView;

final class MovieListScrollListener implements AbsListView.OnScrollListener {
	
	final MovieAllActivity activity;
	MovieListScrollListener(MovieAllActivity totalActivity){
		activity = totalActivity;
	}

	/**
	 * Scroll state is not used; the summary is rebuilt on every onScroll call.
	 */
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		String keyword = null;	
		if (activity.searchInput != null)
			keyword = activity.searchInput.getText().toString().trim();
		
		if (firstVisibleItem > 0) {
			activity.filterHintView.setVisibility(View.VISIBLE);
			// The summary starts with sortKey; genre, region and year are each appended after a
			// "•" separator, but only when they are non-null and not the 全部 value.
			StringBuilder filterTips = new StringBuilder(activity.sortKey);				
			if (activity.genreKey != null && !activity.genreKey.equals("全部")) {
				filterTips.append("•" + activity.genreKey);
			}
			if (activity.regionKey != null && !activity.regionKey.equals("全部")) {
				filterTips.append("•" + activity.regionKey);
			}
			if (activity.yearKey != null && !activity.yearKey.equals("全部")) {
				filterTips.append("•" + activity.yearKey);
			}			
			if (keyword != null && keyword.length() > 0) {
				// Keywords longer than four characters are cut to their first four plus "..", so
				// "abcdefg" shows as "abcd..".
				if (keyword.length() > 4)
					keyword = keyword.substring(0, 4) + "..";
				// When the summary is only the sort key 最新, the search label replaces it instead
				// of being appended.
				if ("最新".equals(filterTips.toString())) {					
					filterTips.delete(0, filterTips.length());
					filterTips.append("搜索【" + keyword + "】");
				} else
					filterTips.append("•搜索【" + keyword + "】");
			}
			activity.filterHintView.setText(filterTips.toString());
		} else
			activity.filterHintView.setVisibility(View.GONE);
	}

}
