/*
 * Serializable pair of an image reference and its remark text, both null until set.
 */
package cn.telbero.bean.news;

import java.io.Serializable;

public class NewsImg implements Serializable {
	private String img;
	private String remark;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
