/*
 * Callback for a tapped link inside a web page, given its URL.
 */
package cn.telbero.widget;

/**
 * 网页内链接被点击
 */
public interface LinkClickListener {
	void onLinkClick(String url);
}
