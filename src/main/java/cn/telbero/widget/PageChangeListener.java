/*
 * Callback for the carousel settling on a page, given its index.
 */
package cn.telbero.widget;

/**
 * 轮播图切换到第position页
 */
public interface PageChangeListener {
	void onPageSelected(int position);
}
