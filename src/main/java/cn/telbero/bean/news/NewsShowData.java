/*
 * Carries one News item with a list of further News, a list of NewsImg images, a nullable fee and
 * three strings, api, video and live, on top of HttpResult fields. All accessors pass fields
 * through unchanged, so anything absent stays null, and unlike NewsIndexData.getFee, getFee here
 * can return null.
 */
package cn.telbero.bean.news;

import cn.telbero.bean.HttpResult;

import java.util.List;

/**
 * 新闻详细内容
 */
public class NewsShowData extends HttpResult {
	private News news;
	private List<News> newsList;
	private String api, video, live;
	private List<NewsImg> imgs;
	private Integer fee;

	public String getApi() {
		return api;
	}

	public Integer getFee() {
		return fee;
	}

	public List<NewsImg> getImgs() {
		return imgs;
	}

	public String getLive() {
		return live;
	}

	public News getNews() {
		return news;
	}

	public List<News> getNewsList() {
		return newsList;
	}

	public String getVideo() {
		return video;
	}

	public void setApi(String api) {
		this.api = api;
	}

	public void setFee(Integer fee) {
		this.fee = fee;
	}

	public void setImgs(List<NewsImg> imgs) {
		this.imgs = imgs;
	}

	public void setLive(String live) {
		this.live = live;
	}

	public void setNews(News news) {
		this.news = news;
	}

	public void setNewsList(List<News> newsList) {
		this.newsList = newsList;
	}

	public void setVideo(String video) {
		this.video = video;
	}

}
