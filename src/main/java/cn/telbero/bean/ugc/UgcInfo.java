/*
 * Serializable record of counts, texts, identifiers and timestamps, extending HttpResult. Most
 * getters return the stored value as is. Some substitute fallbacks: bad, comment, good and share
 * read as 0 when null. createTime falls back to a relative time formatted from time by
 * TimeUtils.formatTimeAgo. nickname falls back to name.
 */
package cn.telbero.bean.ugc;

import cn.telbero.bean.HttpResult;
import cn.telbero.utils.TimeUtils;

import java.io.Serializable;

public class UgcInfo extends HttpResult implements Serializable {

	private Integer bad;
	private Integer comment;

	private Integer comments;
	private String createTime;
	private Integer good;
	private String head;

	private Integer hit;

	private String icon;
	private Long id;
	private String name;
	private String nickname;
	private String remark;
	private String say;
	private Integer share;
	private String sign;
	private Integer state;
	private String tags;
	private Long time;

	private Integer timelen;
	
	private String title;
	private Long topic;
	
	private String topicName;
	private Integer type;
	private Long uid;
	private String url;

	/**
	 * contentType starts at 0 and isFirst at false; switchState below starts at -1.
	 */
	private int contentType = 0;
	private boolean isFirst = false;

	/**
	 * Null reads as 0, so callers can unbox without a null check; an unset count and a stored 0
	 * look the same. getComment, getGood and getShare follow the same rule.
	 */
	public Integer getBad() {
		if (bad == null) {
			return 0;
		}
		return bad;
	}

	public Integer getComment() {
		if (comment == null) {
			return 0;
		}
		return comment;
	}

	/**
	 * Unlike getComment, this returns the raw value and may be null.
	 */
	public Integer getComments() {
		return comments;
	}

	/**
	 * 内容类型，默认为0
	 */
	public int getContentType() {
		return contentType;
	}

	/**
	 * A stored createTime always wins, even an empty string. Only when it is null and time is set
	 * is a relative string formatted, anew on each call and never stored; if both are null, the
	 * result is null.
	 */
	public String getCreateTime() {
		if (createTime == null && time != null) {
			return TimeUtils.formatTimeAgo(time);
		}
		return createTime;
	}

	public Integer getGood() {
		if (good == null) {
			return 0;
		}
		return good;
	}

	public String getHead() {
		return head;
	}

	/**
	 * Returned raw, so it may be null, unlike the defaulted counters.
	 */
	public Integer getHit() {
		return hit;
	}

	public String getIcon() {
		return icon;
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * A null or empty nickname falls back to name, which may itself be null.
	 */
	public String getNickname() {
		if (nickname == null || nickname.length() == 0) {
			return name;
		}
		return nickname;
	}

	public String getRemark() {
		return remark;
	}

	public String getSay() {
		return say;
	}

	public Integer getShare() {
		if (share == null) {
			return 0;
		}
		return share;
	}

	public String getSign() {
		return sign;
	}

	public Integer getState() {
		return state;
	}

	/**
	 * Declared among the methods but still initialised to -1 at construction, like the fields
	 * above.
	 */
	private int switchState = -1;

	public int getSwitchState() {
		return switchState;
	}

	public String getTags() {
		return tags;
	}

	public Long getTime() {
		return time;
	}

	public Integer getTimelen() {
		return timelen;
	}

	public String getTitle() {
		return title;
	}

	public Long getTopic() {
		return topic;
	}

	public String getTopicName() {
		return topicName;
	}

	public Integer getType() {
		return type;
	}

	public Long getUid() {
		return uid;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Paired with setFirst, so bean tools see the boolean property as "first".
	 */
	public boolean isFirst() {
		return isFirst;
	}

	public void setBad(Integer bad) {
		this.bad = bad;
	}

	public void setComment(Integer comment) {
		this.comment = comment;
	}

	public void setComments(Integer comments) {
		this.comments = comments;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	public void setGood(Integer good) {
		this.good = good;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public void setHit(Integer hit) {
		this.hit = hit;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSay(String say) {
		this.say = say;
	}

	public void setShare(Integer share) {
		this.share = share;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public void setSwitchState(int switchState) {
		this.switchState = switchState;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public void setTimelen(Integer timelen) {
		this.timelen = timelen;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTopic(Long topic) {
		this.topic = topic;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
