package cn.telbero.widget.list;

/**
 * 下拉刷新和滚动到底部加载下一页
 */
public interface ListRefreshListener {
	void onRefresh();

	void onLoadMore();
}
