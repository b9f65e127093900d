/*
 * Pairs a title with a list of Headlines; both are stored as given, so either may be null.
 */
package cn.telbero.bean.news;

import java.io.Serializable;
import java.util.List;

/**
 * 头条
 */
public class HeadlinesItem implements Serializable {
	private List<Headlines> items;
	private String title;

	public List<Headlines> getItems() {
		return items;
	}

	public String getTitle() {
		return title;
	}

	public void setItems(List<Headlines> items) {
		this.items = items;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
