/*
 * Serializable headline with an image, a title, a remark, a link and a link type. The four strings
 * stay null until set.
 */
package cn.telbero.bean.news;

import java.io.Serializable;

public class Headlines implements Serializable {
	private String img;
	private String title;
	private String remark;
	private String link;
	/**
	 * linkType is a primitive int, so unlike the string fields it is never null and reads 0 until
	 * set. No values are defined for it here.
	 */
	private int linkType;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getLinkType() {
		return linkType;
	}

	public void setLinkType(int linkType) {
		this.linkType = linkType;
	}
}
