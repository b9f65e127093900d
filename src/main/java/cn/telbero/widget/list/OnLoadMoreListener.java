package cn.telbero.widget.list;

/**
 * 列表滚动到底部，需要加载下一页
 */
public interface OnLoadMoreListener {
	void onLoadMore();
}
