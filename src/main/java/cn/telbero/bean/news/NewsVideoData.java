/*
 * Carries one News item with a list of further News, a list of Headlines, advertise images, a
 * nullable fee and the strings api, video and live, on top of HttpResult fields. Every accessor
 * passes its field through unchanged, so absent values stay null and getFee can return null.
 */
package cn.telbero.bean.news;

import cn.telbero.bean.HttpResult;
import cn.telbero.bean.other.AdvertiseImg;

import java.util.List;

/**
 * @Description 视频新闻
 */
public class NewsVideoData extends HttpResult {
    private News news;
    /**
     * Holds Headlines, whereas the hots list in NewsIndexData holds AdvertiseImg.
     */
    private List<Headlines> hots;
    private List<News> newsList;
    /**
     * Advertise images here live in a field named ads, while NewsData and NewsIndexData keep
     * theirs in focus.
     */
    private List<AdvertiseImg> ads;
    private String api, video, live;
    private Integer fee;

    public List<AdvertiseImg> getAds() {
        return ads;
    }

    public String getApi() {
        return api;
    }

    public Integer getFee() {
        return fee;
    }

    public List<Headlines> getHots() {
        return hots;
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

    public void setAds(List<AdvertiseImg> ads) {
        this.ads = ads;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setFee(Integer fee) {
        this.fee = fee;
    }

    public void setHots(List<Headlines> hots) {
        this.hots = hots;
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
