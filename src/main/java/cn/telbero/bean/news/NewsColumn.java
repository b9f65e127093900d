/*
 * Holds one entry of a news column list and resolves paired fields on read: content falls back to
 * detail, createTime to ptime, icon to imgsrc and remark to digest, each only when the first field
 * is null. source falls back to YrtApp.appName when null or empty. Unlike News, these getters
 * never write into fields, and detail, digest, imgsrc and ptime have setters but no getters, so
 * they are read only through these fallbacks.
 */
package cn.telbero.bean.news;

import cn.telbero.YrtApp;

import java.io.Serializable;

/**
 * 新闻栏目
 */
public class NewsColumn implements Serializable {
    private String content, createTime, detail, digest, icon, icons, imgs, imgsrc, ptime, remark, source, url, title;
    private Integer html, type, v;
    private Long id, time, topic;

    public String getContent() {
        // Only null content switches to detail; an empty content string is returned as is.
        return content == null ? detail : content;
    }

    public String getCreateTime() {
        // When createTime is null, ptime is returned unchanged, with no trimming or formatting.
        return createTime == null ? ptime : createTime;
    }

    public Integer getHtml() {
        return html;
    }

    public String getIcon() {
        // Only a null icon switches to imgsrc; a blank icon is returned, whereas News.getIcon maps
        // blanks to null.
        return icon == null ? imgsrc : icon;
    }

    public String getIcons() {
        return icons;
    }

    public Long getId() {
        return id;
    }

    public String getImgs() {
        return imgs;
    }

    public String getRemark() {
        return remark == null ? digest : remark;
    }

    public String getSource() {
        // A source of only spaces is kept; only null or zero length selects the app name.
        return source == null || source.length() == 0 ? YrtApp.appName : source;
    }

    public Long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public Long getTopic() {
        return topic;
    }

    public Integer getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public Integer getV() {
        return v;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public void setHtml(Integer html) {
        this.html = html;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIcons(String icons) {
        this.icons = icons;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setImgsrc(String imgsrc) {
        this.imgsrc = imgsrc;
    }

    public void setPtime(String ptime) {
        this.ptime = ptime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic(Long topic) {
        this.topic = topic;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setV(Integer v) {
        this.v = v;
    }

}
