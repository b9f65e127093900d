/*
 * Shared integer codes for content kinds plus two strings: the fallback text that VideoInfo
 * getters return for blank values, and a link separator.
 */
package cn.telbero.bean.video;

public class VideoType {

	/**
	 * 视频
	 */
	public static final int TYPE_VIDEO = 0;
	/**
	 * 直播
	 */
	public static final int TYPE_LIVE = 1;
	/**
	 * 专题
	 */
	public static final int TYPE_TOPIC = 2;
	/**
	 * 广播
	 */
	public static final int TYPE_BCAST = 3;
	/**
	 * 电台直播
	 */
	public static final int TYPE_BLIVE = 4;
	/**
	 * 专题（电台）
	 */
	public static final int TYPE_BTOPIC = 5;
	/**
	 * 新闻
	 */
	public static final int TYPE_NEWS = 6;
	/**
	 * 专题新闻
	 */
	public static final int TYPE_NEWS_TOPIC = 7;
	/**
	 * 新闻视频
	 */
	public static final int TYPE_NEWS_VIDEO = 8;
	/**
	 * 新闻图片
	 */
	public static final int TYPE_NEWS_IMAGE = 9;
	/**
	 * 新闻栏目
	 */
	public static final int TYPE_NEWS_COLUMN = 601;

	/**
	 * The codes are not contiguous (0 to 9, 11, 302, 601, 801, 3201, 3202). Code that checks a
	 * type must compare exact values, not ranges.
	 */
	public static final int TYPE_NEWS_NENEWS = 11;
	/**
	 * UGC图片
	 */
	public static final int TYPE_UGC_IMAGE = 3201;
	
	/**
	 * UGC视频
	 */
	public static final int TYPE_UGC_VIDEO = 3202;

	/**
	 * This code is separate from TYPE_UGC_VIDEO (3202), so a check for UGC video has to handle
	 * both values.
	 */
	public static final int TYPE_UGC_VIDEO302 = 302;
	/**
	 * 电影
	 */
	public static final int TYPE_MOVIE = 801;

	/**
	 * 缺省显示值
	 */
	public static final String DEFAULT_VALUE = "未知";
	

	/**
	 * 链接分隔符
	 */
	public static final String LINK_SEP = ":::";
}
