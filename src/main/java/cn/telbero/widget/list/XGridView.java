package cn.telbero.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * 可加载更多的网格。A grid can't scroll headers with its items, so header, footer and empty
 * views are placed in the grid's parent, above and below it; a fixed header stays above the
 * others. Item clicks count a header row's cells before the items, as a grid that scrolls its
 * header would. Reaching the bottom loads more once, until load-more is set again.
 */
public class XGridView extends GridView implements AbsListView.OnScrollListener {

	private boolean loadMoreEnabled;
	private boolean loading;
	private LoadMoreListener loadMoreListener;
	private AbsListView.OnScrollListener scrollListener;
	private final java.util.List<View> headers = new java.util.ArrayList<View>();

	public XGridView(Context context) {
		this(context, null);
	}

	public XGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
		loading = false;
	}

	public void setLoadMoreListener(LoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	public void fixHeaderView(View view) {
		headers.remove(view);
		placeNextTo(view, true, true);
	}

	public void addHeaderView(View view) {
		if (!headers.contains(view)) {
			headers.add(view);
		}
		placeNextTo(view, true, false);
	}

	public void removeHeaderView(View view) {
		headers.remove(view);
		remove(view);
	}

	@Override
	public void setOnItemClickListener(final OnItemClickListener l) {
		super.setOnItemClickListener(l == null ? null : new OnItemClickListener() {
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
				l.onItemClick(parent, view, position + headers.size() * Math.max(1, getNumColumns()), id);
			}
		});
	}

	public void addFooterView(View view) {
		placeNextTo(view, false, false);
	}

	public void removeFooterView(View view) {
		remove(view);
	}

	public void addEmptyView(View view) {
		placeNextTo(view, false, false);
		setEmptyView(view);
	}

	public void removeEmptyView(View view) {
		setEmptyView(null);
		remove(view);
		setVisibility(View.VISIBLE);
	}

	private void placeNextTo(View view, boolean above, boolean first) {
		ViewGroup parent = (ViewGroup) getParent();
		if (parent == null || view == null || view.getParent() == parent) {
			return;
		}
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		int index = parent.indexOfChild(this);
		parent.addView(view, first ? 0 : above ? index : index + 1);
	}

	private void remove(View view) {
		if (view != null && view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		scrollListener = l;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
				&& loadMoreEnabled && !loading && loadMoreListener != null) {
			loading = true;
			loadMoreListener.onLoadMore();
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
