/*
 * Serializable video record whose getters shape values for display. getCreateTime turns a numeric
 * string into a formatted date. getLen and getCreateTime fall back to VideoType.DEFAULT_VALUE when
 * the value is blank. getName strips red tags unless asked not to. toUgc copies part of the record
 * into a UgcInfo for the UGC side.
 */
package cn.telbero.bean.video;

import cn.telbero.bean.ugc.UgcInfo;
import cn.telbero.utils.PlayerIntentUtils;
import cn.telbero.utils.TimeFormatUtils;

import java.io.Serializable;

/**
 * 视频信息
 */
public class VideoInfo implements Serializable {

	private static final long serialVersionUID = 199333399L;

	public VideoInfo() {
	}

	/**
	 * The int id is boxed into the Long field. len and hit are not set here, so getLen returns the
	 * default text and hit stays 0.
	 */
	public VideoInfo(long id, String name, String icon, String img, String url,
			int type, int fee, String createTime, String remark, String source) {
		this.id = id;
		this.name = name;
		this.remark = remark;
		this.url = url;
		this.type = type;
		this.fee = fee;
		this.createTime = createTime;
		this.icon = icon;
		this.img = img;

		if (source != null)
			this.source = source;
	}

	/**
	 * id and fee are boxed and may be null. type and hit are primitives that start at 0, and a
	 * type of 0 equals VideoType.TYPE_VIDEO.
	 */
	private Long id;

	private int type;
	private String name;
	private String icon;
	private String img;
	private String url;
	private String createTime;
	private String remark;

	private String source;
	private String len;

	private int hit;

	private Integer fee;

	public String getCreateTime() {
		// A null, empty or all-space value gives the default display text instead of the stored
		// value.
		if (createTime == null || createTime.trim().length() == 0) {
			return VideoType.DEFAULT_VALUE;
		}

		// A value without "-" is read as a number: "1500000000000" is parsed to a long and
		// formatted with the pattern. A value such as "2017-07-14 10:00:00" is returned unchanged.
		// A parse or format failure is ignored and the raw string is returned.
		if (createTime.indexOf("-") == -1) {
			try {
				return TimeFormatUtils.formatTime(
						"yyyy-MM-dd kk:mm:ss",
						Long.parseLong(createTime));
			} catch (Exception e) {
			}
		}
		return createTime;
	}

	public Integer getFee() {
		return fee;
	}

	public int getHit() {
		return hit;
	}

	public String getIcon() {
		return icon;
	}

	public Long getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public String getLen() {
		if (len == null || len.trim().length() == 0) {
			return VideoType.DEFAULT_VALUE;
		} else {
			return len;
		}
	}

	public String getName() {
		return getName(true);
	}

	/**
	 * true, which the no-argument getName uses, passes the name through
	 * PlayerIntentUtils.removeRedTags. false returns the stored name untouched.
	 */
	public String getName(boolean lineFeed) {
		if (name == null)
			return null;

		if (lineFeed) {
			return PlayerIntentUtils.removeRedTags(name);
		}

		return name;
	}

	public String getRemark() {
		return remark;
	}

	public String getSource() {
		return source;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setFee(Integer fee) {
		this.fee = fee;
	}

	public void setHit(int hit) {
		this.hit = hit;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setLen(String len) {
		this.len = len;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Copies name into title and source into name, and copies the raw createTime rather than the
	 * formatted getter value. fee, img, len and hit are not carried over.
	 */
	public UgcInfo toUgc() {
		UgcInfo result = new UgcInfo();
		result.setId(id);
		result.setTitle(name);
		result.setName(source);
		result.setCreateTime(createTime);
		result.setType(type);
		result.setRemark(remark);
		result.setIcon(icon);
		result.setUrl(url);
		return result;
	}
}
