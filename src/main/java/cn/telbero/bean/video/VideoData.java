/*
 * Response payload that extends HttpResult with several home-screen groups. Two lists hold
 * AdvertiseImg items and four hold Video items. Topics and columns come as Page<TopicInfo>, and
 * columns also has a separate list.
 */
package cn.telbero.bean.video;

import cn.telbero.bean.HttpResult;
import cn.telbero.bean.other.AdvertiseImg;
import cn.telbero.bean.other.Page;

import java.io.Serializable;
import java.util.List;

public class VideoData extends HttpResult implements Serializable {

	/**
	 * A fixed serialVersionUID keeps compatible field changes readable. Changing the number makes
	 * older serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = 197666779L;

	/**
	 * Getters return the stored list and page objects themselves, so a caller that changes one
	 * also changes this object's state.
	 */
	private List<AdvertiseImg> ads;
	/**
	 * Paged and plain fields are separate: columnpage and columns are set on their own and either
	 * may be null.
	 */
	private Page<TopicInfo> columnpage;
	private List<Video> columns;
	private List<AdvertiseImg> focus;
	private List<Video> hotlives;
	private List<Video> specials;
	private Page<TopicInfo> topicpage;
	private List<Video> updates;

	public List<AdvertiseImg> getAds() {
		return ads;
	}

	public Page<TopicInfo> getColumnpage() {
		return columnpage;
	}

	public List<Video> getColumns() {
		return columns;
	}

	public List<AdvertiseImg> getFocus() {
		return focus;
	}

	public List<Video> getHotlives() {
		return hotlives;
	}

	public List<Video> getSpecials() {
		return specials;
	}

	public Page<TopicInfo> getTopicpage() {
		return topicpage;
	}

	public List<Video> getUpdates() {
		return updates;
	}

	public void setAds(List<AdvertiseImg> ads) {
		this.ads = ads;
	}

	public void setColumnpage(Page<TopicInfo> columnpage) {
		this.columnpage = columnpage;
	}

	public void setColumns(List<Video> columns) {
		this.columns = columns;
	}

	public void setFocus(List<AdvertiseImg> focus) {
		this.focus = focus;
	}

	public void setHotlives(List<Video> hotlives) {
		this.hotlives = hotlives;
	}

	public void setSpecials(List<Video> specials) {
		this.specials = specials;
	}

	public void setTopicpage(Page<TopicInfo> topicpage) {
		this.topicpage = topicpage;
	}

	public void setUpdates(List<Video> updates) {
		this.updates = updates;
	}
}
