/*
 * Holds form input for a post: title, remark, contact and topic, photo path strings and a list of
 * ImageItem, plus type and maxSel selection settings. Only setMaxSel and setType check their
 * input; they keep the previous value on bad input, so maxSel stays at 1 or more and type at 0 or
 * more, and neither becomes null.
 */
package cn.telbero.bean.ugc;

import cn.telbero.image.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UgcSelPhotosVo implements Serializable{
	
	
	private String title;
	
	private String remark;
	
	private String contact;
	
	private String topicName;
	
	private ArrayList<String> photos;

	private Long topicId;
	
	/**
	 * These defaults are the floor values the guarded setters preserve.
	 */
	private Integer type = 0;
	private Integer maxSel = 1;
	
	private int fromPage;
	
	/**
	 * An untyped Object: serializing this class throws NotSerializableException if tag, or any
	 * element of list, is not serializable.
	 */
	private Object tag;
	
	private List<ImageItem> list;

	public String getContact() {
		return contact;
	}

	public int getFromPage() {
		return fromPage;
	}

	public List<ImageItem> getList() {
		return list;
	}

	public Integer getMaxSel() {
		return maxSel;
	}

	public ArrayList<String> getPhotos() {
		return photos;
	}

	public String getRemark() {
		return remark;
	}

	public Object getTag() {
		return tag;
	}

	public String getTitle() {
		return title;
	}

	public Long getTopicId() {
		return topicId;
	}

	public String getTopicName() {
		return topicName;
	}

	public Integer getType() {
		return type;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setFromPage(int fromPage) {
		this.fromPage = fromPage;
	}

	public void setList(List<ImageItem> list) {
		this.list = list;
	}

	public void setMaxSel(Integer maxSel) {
		// Null, zero and negative values are ignored, e.g. setMaxSel(0) leaves 1, while
		// setMaxSel(9) stores 9.
		if (maxSel != null && maxSel > 0) {
			this.maxSel = maxSel;
		}
	}

	public void setPhotos(ArrayList<String> photos) {
		this.photos = photos;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTopicId(Long topicId) {
		this.topicId = topicId;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public void setType(Integer type) {
		// Null and negative values are ignored, e.g. setType(-1) keeps the old value, while
		// setType(0) is accepted.
		if (type != null && type >= 0) {
			this.type = type;
		}
	}

}
