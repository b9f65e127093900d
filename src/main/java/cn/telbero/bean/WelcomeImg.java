/*
 * Describes one entry of the ads list in UserInitData: an image, a link and its type, a name, a
 * page, and the delayTime and displayTimes integers. All fields are nullable and are returned
 * exactly as set.
 */
package cn.telbero.bean;

import java.io.Serializable;

public class WelcomeImg implements Serializable {

	/**
	 * A fixed serialVersionUID keeps stored instances readable after compatible class changes.
	 * Changing the number makes earlier serialized copies fail to deserialize.
	 */
	private static final long serialVersionUID = 19757779L;
	private Integer delayTime;
	private Integer displayTimes;
	private String img;
	private String link;
	private Integer linkType;
	private String name;
	private Integer page;

	public Integer getDelayTime() {
		return delayTime;
	}

	public Integer getDisplayTimes() {
		return displayTimes;
	}

	public String getImg() {
		return img;
	}

	public String getLink() {
		return link;
	}

	public Integer getLinkType() {
		return linkType;
	}

	public String getName() {
		return name;
	}

	public Integer getPage() {
		return page;
	}

	public void setDelayTime(Integer delayTime) {
		this.delayTime = delayTime;
	}

	public void setDisplayTimes(Integer displayTimes) {
		this.displayTimes = displayTimes;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setLinkType(Integer linkType) {
		this.linkType = linkType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPage(Integer page) {
		this.page = page;
	}

}
