/*
 * Holds one image entry: an image reference, a link string, an integer link-type code, a local
 * path, a display name and an isad flag, all set through plain setters without checks. The int
 * constants name codes for linkType, but nothing in the class compares linkType against them, so
 * any Integer, including null, is stored as given.
 */
package cn.telbero.bean.other;

import java.io.Serializable;

public class AdvertiseImg implements Serializable {

	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 197777779L;

	/**
	 * Codes 1 to 9 form one contiguous range; the later codes (300–302, 601, 80, 71, 91, 3201,
	 * 3202) lie outside it.
	 */
	public static final int LINK_VIDEO = 1;
	public static final int LINK_LIVE = 2;
	public static final int LINK_TOPIC = 3;
	/** 广播 */
	public static final int LINK_BCAST = 4;
	/** 直播 */
	public static final int LINK_BLIVE = 5;
	/** 编辑专题 */
	public static final int LINK_BTOPIC = 6;
	/** 新闻文章 */
	public static final int LINK_NEWS = 7;
	/** 电影 */
	public static final int LINK_MOVIES = 8;
	/** 外链接 */
	public static final int LINK_WEB = 9;
	
	/** UGC */
	public final static int LINK_UGC = 301;
	/** UGC 视频 */
	public final static int LINK_UGC_VIDEO302 = 302;
	/** UGC 专题 */
	public final static int LINK_UGC_TOPIC = 300;
	/** 新闻栏目 */
	public final static int TYPE_NEWS_COLUMN = 601;
	
	/** 电影 */
	public final static int LINK_MOVIES80 = 80;
	/** UGC 图片 */
	public final static int LINK_UGC_IMAGE = 3201;
	/** UGC 视频 */
	public final static int LINK_UGC_VIDEO = 3202;
	
	/** html新闻链接 */
	public final static int LINK_NEWS_HTML = 71;
	/** 外部浏览器web链接 */
	public final static int LINK_WEB_BROWSER = 91;

	private String img;
	private String link;
	/**
	 * Defaults to false until setIsad is called.
	 */
	private boolean isad = false;
	/**
	 * Boxed, so it is null when never set; unboxing getLinkType() to int would then throw
	 * NullPointerException.
	 */
	private Integer linkType;
	private String localPath;
	private String name;

	public String getImg() {
		return img;
	}

	public String getLink() {
		return link;
	}

	public Integer getLinkType() {
		return linkType;
	}

	public String getLocalPath() {
		return localPath;
	}

	public String getName() {
		return name;
	}

	public boolean isIsad() {
		return isad;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setIsad(boolean isad) {
		this.isad = isad;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setLinkType(Integer linkType) {
		this.linkType = linkType;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public void setName(String name) {
		this.name = name;
	}

}
