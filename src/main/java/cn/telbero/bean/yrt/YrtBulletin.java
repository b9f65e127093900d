/*
 * Serializable bulletin with a title, content and an image reference. All three are strings that
 * stay null until set.
 */
package cn.telbero.bean.yrt;

import java.io.Serializable;

public class YrtBulletin implements Serializable {
	private String title;
	private String content;
	private String img;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
