/*
 * Gathers what the news home screen receives in one response: a main page plus six numbered News
 * pages, a top-news list, focus and hot images, an ad list, two YrtLiveRecmd entries and many
 * plain string and integer settings. Nearly every accessor passes its field straight through. The
 * exceptions are getFee, which turns a null fee into 0, and the two setFee overloads, which take
 * int or Integer. lmTime is a primitive starting at 0, while the other number fields stay null
 * when absent.
 */
package cn.telbero.bean.news;

import cn.telbero.bean.HttpResult;
import cn.telbero.bean.YrtAdInfo;
import cn.telbero.bean.YrtLiveRecmd;
import cn.telbero.bean.other.AdvertiseImg;
import cn.telbero.bean.other.Page;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻首页内容
 */
public class NewsIndexData extends HttpResult implements Serializable {
    private long lmTime = 0;
    /**
     * page and page0 to page5 are independent fields with no shared logic; setting one never
     * touches another.
     */
    private Page<News> page, page0, page1, page2, page3, page4, page5;
    /**
     * All are kept as raw strings; none is parsed or checked here, so a value such as appDownUrl
     * or api is stored exactly as received.
     */
    private String tipInfo, newsNavTypes, api, webInfo, video, spCode, spCode5, sms, sms5, live, alertinfo, appDownUrl;
    private YrtLiveRecmd video0, video1;
    /**
     * Boxed, so each can be null; only fee gets a default, and only through getFee.
     */
    private Integer fee, alertrepeat, cleanLiveTime, fbReply;
    /**
     * adlist holds YrtAdInfo, while focus and hots hold AdvertiseImg, a different type.
     */
    private List<YrtAdInfo> adlist;
    private List<AdvertiseImg> focus, hots;
    /**
     * Unlike the page fields, topNewsList is a plain List of News rather than a Page.
     */
    private List<News> topNewsList;

    public List<YrtAdInfo> getAdlist() {
        return adlist;
    }

    public String getAlertinfo() {
        return alertinfo;
    }

    public Integer getAlertrepeat() {
        return alertrepeat;
    }

    public String getApi() {
        return api;
    }

    public String getAppDownUrl() {
        return appDownUrl;
    }

    public Integer getCleanLiveTime() {
        return cleanLiveTime;
    }

    public Integer getFbReply() {
        return fbReply;
    }

    public Integer getFee() {
        // A null fee reads as 0, so callers can unbox the result without a NullPointerException,
        // but a missing fee and an explicit 0 look the same.
        return fee == null ? 0 : fee;
    }

    public List<AdvertiseImg> getFocus() {
        return focus;
    }

    public List<AdvertiseImg> getHots() {
        return hots;
    }

    public String getLive() {
        return live;
    }

    public long getLmTime() {
        return lmTime;
    }

    public String getNewsNavTypes() {
        return newsNavTypes;
    }

    public Page<News> getPage() {
        return page;
    }

    public Page<News> getPage0() {
        return page0;
    }

    public Page<News> getPage1() {
        return page1;
    }

    public Page<News> getPage2() {
        return page2;
    }

    public Page<News> getPage3() {
        return page3;
    }

    public Page<News> getPage4() {
        return page4;
    }

    public Page<News> getPage5() {
        return page5;
    }

    public String getSms() {
        return sms;
    }

    public String getSms5() {
        return sms5;
    }

    public String getSpCode() {
        return spCode;
    }

    public String getSpCode5() {
        return spCode5;
    }

    public String getTipInfo() {
        return tipInfo;
    }

    public List<News> getTopNewsList() {
        return topNewsList;
    }

    public String getVideo() {
        return video;
    }

    public YrtLiveRecmd getVideo0() {
        return video0;
    }

    public YrtLiveRecmd getVideo1() {
        return video1;
    }

    public String getWebInfo() {
        return webInfo;
    }

    public void setAdlist(List<YrtAdInfo> adlist) {
        this.adlist = adlist;
    }

    public void setAlertinfo(String alertinfo) {
        this.alertinfo = alertinfo;
    }

    public void setAlertrepeat(Integer alertrepeat) {
        this.alertrepeat = alertrepeat;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setAppDownUrl(String appDownUrl) {
        this.appDownUrl = appDownUrl;
    }

    public void setCleanLiveTime(Integer cleanLiveTime) {
        this.cleanLiveTime = cleanLiveTime;
    }

    public void setFbReply(Integer fbReply) {
        this.fbReply = fbReply;
    }

    /**
     * The int overload boxes into the Integer field. Java picks this one for an int argument and
     * the next one for an Integer argument; both store the same field.
     */
    public void setFee(int fee) {
        this.fee = fee;
    }

    public void setFee(Integer fee) {
        this.fee = fee;
    }

    public void setFocus(List<AdvertiseImg> focus) {
        this.focus = focus;
    }

    public void setHots(List<AdvertiseImg> hots) {
        this.hots = hots;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public void setLmTime(long lmTime) {
        this.lmTime = lmTime;
    }

    public void setNewsNavTypes(String newsNavTypes) {
        this.newsNavTypes = newsNavTypes;
    }

    public void setPage(Page<News> page) {
        this.page = page;
    }

    public void setPage0(Page<News> page0) {
        this.page0 = page0;
    }

    public void setPage1(Page<News> page1) {
        this.page1 = page1;
    }

    public void setPage2(Page<News> page2) {
        this.page2 = page2;
    }

    public void setPage3(Page<News> page3) {
        this.page3 = page3;
    }

    public void setPage4(Page<News> page4) {
        this.page4 = page4;
    }

    public void setPage5(Page<News> page5) {
        this.page5 = page5;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public void setSms5(String sms5) {
        this.sms5 = sms5;
    }

    public void setSpCode(String spCode) {
        this.spCode = spCode;
    }

    public void setSpCode5(String spCode5) {
        this.spCode5 = spCode5;
    }

    public void setTipInfo(String tipInfo) {
        this.tipInfo = tipInfo;
    }

    public void setTopNewsList(List<News> topNewsList) {
        this.topNewsList = topNewsList;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideo0(YrtLiveRecmd video0) {
        this.video0 = video0;
    }

    public void setVideo1(YrtLiveRecmd video1) {
        this.video1 = video1;
    }

    public void setWebInfo(String webInfo) {
        this.webInfo = webInfo;
    }
}
