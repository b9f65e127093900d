/*
 * Carries a message in which three long-named fields fall back to short-named ones. getLink
 * returns l when link is null or blank, getLinkType returns lt when linkType is zero or negative,
 * and getShowType returns st when showType is null. The setters store values as given, and getL,
 * getLt and getSt return the short fields directly.
 */
package cn.telbero.bean;

import java.io.Serializable;

public class MessageInfo implements Serializable {

	private static final long serialVersionUID = 19883779L;
	private String content;
	private String img;
	private String l;
	private Integer lg;
	private String link;
	private int linkType;
	private int lt;
	private Integer showType;
	private Integer st;
	private String title;
	private Long uid;

	public String getContent() {
		return this.content;
	}

	public String getImg() {
		return this.img;
	}

	public String getL() {
		return this.l;
	}

	public Integer getLg() {
		return this.lg;
	}

	public String getLink() {
		// A link made only of spaces also falls back, and the result is null if l is null too.
		return ((this.link == null) || (this.link.trim().length() == 0) ? this.l
				: this.link);
	}

	public int getLinkType() {
		// Example: linkType 0 with lt 3 gives 3, while linkType 2 gives 2 whatever lt holds.
		return this.linkType <= 0 ? this.lt : this.linkType;
	}

	public int getLt() {
		return this.lt;
	}

	public Integer getShowType() {
		return this.showType == null ? this.st : this.showType;
	}

	public Integer getSt() {
		return this.st;
	}

	public String getTitle() {
		return this.title;
	}

	public Long getUid() {
		return this.uid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setL(String l) {
		this.l = l;
	}

	public void setLg(Integer lg) {
		this.lg = lg;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setLinkType(int linkType) {
		this.linkType = linkType;
	}

	public void setLt(int lt) {
		this.lt = lt;
	}

	public void setShowType(Integer i) {
		this.showType = i;
	}

	public void setSt(Integer st) {
		this.st = st;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}
}
