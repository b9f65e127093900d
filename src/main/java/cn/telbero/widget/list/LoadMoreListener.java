package cn.telbero.widget.list;

/**
 * 网格滚动到底部，需要加载下一页
 */
public interface LoadMoreListener {
	void onLoadMore();
}
