/*
 * Integer codes for comment categories: 0 to 4 form a contiguous range, while 601 equals
 * AdvertiseImg.TYPE_NEWS_COLUMN.
 */
package cn.telbero.bean.other;

public class CommentsType {
	/**
	 * 新闻评论
	 */
	public final static int COMM_TYPE_NEWS = 0;
	/**
	 * 视频评论
	 */
	public final static int COMM_TYPE_VIDEO = 1;
	/**
	 * FM评论
	 */
	public final static int COMM_TYPE_FM = 2;
	/***
	 * UGC评论
	 */
	public final static int COMM_TYPE_UGC = 3;
	/**
	 * 电影评论
	 */
	public final static int COMM_TYPE_MOVIE = 4;
	
	/**
	 * 新闻栏目评论
	 */
	public final static int COMM_TYPE_NEWS_COLUMN = 601;

}
