/*
 * Carries a topic, stored as a News, with a Page of News under it, plus a nullable fee and the
 * strings api, video, live and introImg, on top of HttpResult fields. Accessors only read and
 * write their own fields, so absent values stay null.
 */
package cn.telbero.bean.news;

import cn.telbero.bean.HttpResult;
import cn.telbero.bean.other.Page;

/**
 * 专题新闻
 */
public class NewsTopicData extends HttpResult {

    /**
     * The topic reuses News, so its getters apply the News fallbacks; for example, getId returns
     * newsId when id is null.
     */
    private News topic;
    private Page<News> page;
    private Integer fee;
    private String api, video, live, introImg;

    public String getApi() {
        return api;
    }

    public Integer getFee() {
        return fee;
    }

    public String getIntroImg() {
        return introImg;
    }

    public String getLive() {
        return live;
    }

    public Page<News> getPage() {
        return page;
    }

    public News getTopic() {
        return topic;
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

    public void setIntroImg(String introImg) {
        this.introImg = introImg;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public void setPage(Page<News> page) {
        this.page = page;
    }

    public void setTopic(News topic) {
        this.topic = topic;
    }

    public void setVideo(String video) {
        this.video = video;
    }

}
