/*
 * Holds the same form fields as UgcSelPhotosVo, without the ImageItem list. Here every setter
 * stores its argument unchecked, and type starts as null rather than 0.
 */
package cn.telbero.bean.ugc;

import java.io.Serializable;
import java.util.ArrayList;

public class UgcSelVo implements Serializable{
	
	
	private String title;
	
	private String remark;
	
	private String contact;
	
	private String topicName;
	
	private ArrayList<String> photos;

	private Long topicId;
	
	/**
	 * No default, so getType() returns null until set, and unboxing it then throws
	 * NullPointerException.
	 */
	private Integer type;
	private Integer maxSel = 1;
	
	private int fromPage;
	
	/**
	 * Serializing this class fails with NotSerializableException if the stored tag is not
	 * serializable.
	 */
	private Object tag;

	public String getContact() {
		return contact;
	}

	public int getFromPage() {
		return fromPage;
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

	/**
	 * No guard: setMaxSel(0) stores 0 and setMaxSel(null) stores null, unlike
	 * UgcSelPhotosVo.setMaxSel.
	 */
	public void setMaxSel(Integer maxSel) {
		this.maxSel = maxSel;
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
		this.type = type;
	}

}
