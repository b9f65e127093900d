package cn.telbero.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可加载更多的列表：启用后底部显示“加载更多”，滚动到底部或点击它时通知监听者，
 * 直到stopLoadMore()前不再重复通知
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	private static final String HINT_MORE = "加载更多";
	private static final String HINT_LOADING = "正在加载...";

	private final TextView footer;
	private boolean loadMoreEnabled;
	private boolean loading;
	private OnLoadMoreListener loadMoreListener;
	private AbsListView.OnScrollListener scrollListener;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 30, 0, 30);
		footer.setText(HINT_MORE);
		footer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loadMore();
			}
		});
		super.setOnScrollListener(this);
	}

	public void setLoadMoreEnabled(boolean enabled) {
		if (enabled && !loadMoreEnabled) {
			addFooterView(footer, null, false);
		} else if (!enabled && loadMoreEnabled) {
			removeFooterView(footer);
		}
		loadMoreEnabled = enabled;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText(HINT_MORE);
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		scrollListener = l;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	private void loadMore() {
		if (loadMoreEnabled && !loading && loadMoreListener != null) {
			loading = true;
			footer.setText(HINT_LOADING);
			loadMoreListener.onLoadMore();
		}
	}
}
