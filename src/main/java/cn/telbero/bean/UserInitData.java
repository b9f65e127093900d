/*
 * Carries the data returned when the app initializes for a user: many string and integer values, a
 * list of WelcomeImg entries, and the user's uid, score and sign count. Because it extends
 * HttpResult, it also carries whatever that base type holds. Every getter returns its field
 * unchanged except getScore and getSignTimes, which map null to 0. All other Integer and Long
 * getters return null when the value was never set.
 */
package cn.telbero.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户初始化返回信息
 */
public class UserInitData extends HttpResult implements Serializable{

    /**
     * Holds the list reference passed to setAds, and getAds hands back that same list. Changes
     * made through either reference are seen by this object.
     */
    private List<WelcomeImg> ads;
    private String api;
    private String bodyCss;
    /**
     * These Integer fields have no default and stay null until set. An expression such as
     * getPlayer() == 1 unboxes the value and throws NullPointerException when it is null.
     */
    private Integer bplayer;
    private Integer expired;
    private Integer fee;
    private String feeCache;
    private String head;
    private String http;
    private String live;
    private String method;
    private Integer mtip;
    private Integer music;
    private Integer neNews;
    private String newsNavTypes;
    private String noReplaceIps;
    private Integer player;
    private Integer qqUserComment;
    private String referer;
    private Integer reply;
    /**
     * score and signTimes are the only fields whose getters guard against null.
     */
    private Integer score;
    private String search;
    private Integer showQQLogin;
    private String sign;
    private Integer signTimes;
    /**
     * time is a boxed Long, so assigning it to a long while it is unset throws
     * NullPointerException.
     */
    private Long time;
    private Integer unzipvtm;
    private Integer timerWarn;
    private String ua;
    private String ugcTags;
    private Long uid;// uid
    private String upgadetip;
    private String url;
    private String ver;
    private String video;
    private String videoCompress;
    /**
     * Like the other Integer switches, this one is null until set and has no fallback value.
     */
    private Integer wjsjLoginLimit;


    public List<WelcomeImg> getAds() {
        return ads;
    }
    public String getApi() {
        return api;
    }
    public String getBodyCss() {
        return bodyCss;
    }
    public Integer getBplayer() {
        return bplayer;
    }
    public Integer getExpired() {
        return expired;
    }
    public Integer getFee() {
        return fee;
    }
    public String getFeeCache() {
        return feeCache;
    }
    public String getHead() {
        return head;
    }
    public String getHttp() {
        return http;
    }
    public String getLive() {
        return live;
    }
    public String getMethod() {
        return method;
    }
    public Integer getMtip() {
        return mtip;
    }
    public Integer getMusic() {
        return music;
    }
    public Integer getNeNews() {
        return neNews;
    }
    public String getNewsNavTypes() {
        return newsNavTypes;
    }
    public String getNoReplaceIps() {
        return noReplaceIps;
    }
    public Integer getPlayer() {
        return player;
    }
    public Integer getQqUserComment() {
        return qqUserComment;
    }

    public String getReferer() {
        return referer;
    }
    public Integer getReply() {
        return reply;
    }

    /**
     * Maps a missing score to 0 so callers can unbox it without an exception. A stored value,
     * including a negative one, is returned unchanged; for example, after setScore(null),
     * getScore() returns 0.
     */
    public Integer getScore() {
        if(score == null)
            return 0;
        return score;
    }
    public String getSearch() {
        return search;
    }


    public Integer getShowQQLogin() {
        return showQQLogin;
    }
    public String getSign() {
        return sign;
    }


    /**
     * Uses the same null-to-0 guard as getScore: after setSignTimes(3) it returns 3, and while the
     * field is unset it returns 0.
     */
    public Integer getSignTimes() {
        if(signTimes == null)
            return 0;
        return signTimes;
    }
    public Long getTime() {
        return time;
    }
    public Integer getTimerWarn() {
        return timerWarn;
    }
    public String getUa() {
        return ua;
    }
    public String getUgcTags() {
        return ugcTags;
    }
    /**
     * Returns null when no uid was set; unlike score, there is no fallback.
     */
    public Long getUid() {
        return uid;
    }
    public Integer getUnzipvtm() {
        return unzipvtm;
}
    public String getUpgadetip() {
        return upgadetip;
    }
    public String getUrl() {
        return url;
    }
    public String getVer() {
        return ver;
    }
    public String getVideo() {
        return video;
    }
    public String getVideoCompress() {
        return videoCompress;
    }
    public Integer getWjsjLoginLimit() {
        return wjsjLoginLimit;
    }
    /**
     * Stores the caller's list as it is, so a later change to that list is seen through getAds.
     */
    public void setAds(List<WelcomeImg> ads) {
        this.ads = ads;
    }
    public void setApi(String api) {
        this.api = api;
    }
    public void setBodyCss(String bodyCss) {
        this.bodyCss = bodyCss;
    }
    public void setBplayer(Integer bplayer) {
        this.bplayer = bplayer;
    }
    public void setExpired(Integer expired) {
        this.expired = expired;
    }
    public void setFee(Integer fee) {
        this.fee = fee;
    }
    public void setFeeCache(String feeCache) {
        this.feeCache = feeCache;
    }
    public void setHead(String head) {
        this.head = head;
    }
    public void setHttp(String http) {
        this.http = http;
    }
    public void setLive(String live) {
        this.live = live;
    }
    public void setMethod(String method) {
        this.method = method;
    }
    public void setMtip(Integer mtip) {
        this.mtip = mtip;
    }
    public void setMusic(Integer music) {
        this.music = music;
    }
    public void setNeNews(Integer neNews) {
        this.neNews = neNews;
    }
    public void setNewsNavTypes(String newsNavTypes) {
        this.newsNavTypes = newsNavTypes;
    }
    public void setNoReplaceIps(String noReplaceIps) {
        this.noReplaceIps = noReplaceIps;
    }
    public void setPlayer(Integer player) {
        this.player = player;
    }
    public void setQqUserComment(Integer qqUserComment) {
        this.qqUserComment = qqUserComment;
    }
    public void setReferer(String referer) {
        this.referer = referer;
    }
    public void setReply(Integer reply) {
        this.reply = reply;
    }
    /**
     * Accepts null, which getScore then reports as 0.
     */
    public void setScore(Integer score) {
        this.score = score;
    }
    public void setSearch(String search) {
        this.search = search;
    }
    public void setShowQQLogin(Integer showQQLogin) {
        this.showQQLogin = showQQLogin;
    }
    public void setSign(String sign) {
        this.sign = sign;
    }
    /**
     * Accepts null, which getSignTimes then reports as 0.
     */
    public void setSignTimes(Integer signTimes) {
        this.signTimes = signTimes;
    }

    public void setTime(Long time) {
        this.time = time;
    }
    public void setTimerWarn(Integer timerWarn) {
        this.timerWarn = timerWarn;
    }
    public void setUa(String ua) {
        this.ua = ua;
    }
    public void setUgcTags(String ugcTags) {
        this.ugcTags = ugcTags;
    }
    public void setUid(Long uid) {
        this.uid = uid;
    }
    public void setUnzipvtm(Integer unzipvtm) {
        this.unzipvtm = unzipvtm;
    }
    public void setUpgadetip(String upgadetip) {
        this.upgadetip = upgadetip;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public void setVer(String ver) {
        this.ver = ver;
    }
    public void setVideo(String video) {
        this.video = video;
    }
    public void setVideoCompress(String videoCompress) {
        this.videoCompress = videoCompress;
    }
    public void setWjsjLoginLimit(Integer wjsjLoginLimit) {
        this.wjsjLoginLimit = wjsjLoginLimit;
    }

}
