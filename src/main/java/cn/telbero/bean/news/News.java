/*
 * Holds one news item and normalizes some fields on read: the id falls back to newsId, the remark
 * to digest, the source to the app name, and the icon to imgsrc. getCreateDate cuts createTime to
 * its first ten characters, and both setIcons and getIcons treat an icons value shorter than four
 * characters after trimming as absent. getIcon and getIcons write back into their fields, so
 * reading them can change the object's state.
 */
package cn.telbero.bean.news;

import cn.telbero.YrtApp;

import java.io.Serializable;

/**
 * 新闻详细信息
 */
public class News implements Serializable {
    private String content, createTime, detail, digest, icon, icons, imgs, imgsrc, ptime, remark, source, url, title;
    private Integer html, hit, type, v;
    private Long id, newsId, time, topic;
    /**
     * 是否返回新闻首页，默认为true
     */
    private boolean backToNewsIndex = true;

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        // Returns the first ten characters when createTime is longer than ten; for example, a
        // 19-character value yields its first 10. A null value, or one of ten or fewer characters,
        // comes back unchanged.
        return createTime != null && createTime.length() > 10 ? createTime.substring(0, 10) : createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDetail() {
        return detail;
    }

    public String getDigest() {
        return digest;
    }

    public Integer getHit() {
        return hit;
    }

    public Integer getHtml() {
        return html;
    }

    public String getIcon() {
        // Copies imgsrc into icon on first read while icon is null; once a non-null imgsrc has
        // been copied, a later setImgsrc no longer affects this getter.
        if (icon == null) {
            icon = imgsrc;
        }
        // Maps a blank icon such as three spaces to null; a null icon stays null, and any
        // non-blank value is returned untrimmed.
        return icon == null || icon.trim().length() != 0 ? icon : null;
    }

    public String getIcons() {
        String s = null;
        // Stores the trimmed value back, then returns it only if at least four characters remain;
        // " ab " trims to "ab" and yields null.
        if (icons != null) {
            icons = icons.trim();
            if (icons.length() >= 4)
                s = icons;
        }
        return s;
    }

    public Long getId() {
        // Prefers id and uses newsId only when id is null, so either field can identify the item.
        return id == null ? newsId : id;
    }

    public String getImgs() {
        return imgs;
    }

    public String getImgsrc() {
        return imgsrc;
    }

    public Long getNewsId() {
        return newsId;
    }

    public String getPtime() {
        return ptime;
    }

    public String getRemark() {
        // Only a null remark switches to digest; an empty remark is returned as is.
        return remark == null ? digest : remark;
    }

    public String getSource() {
        // A null or empty source becomes YrtApp.appName; a source of only spaces is returned
        // unchanged.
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

    public boolean isBackToNewsIndex() {
        return this.backToNewsIndex;
    }

    public void setBackToNewsIndex(boolean backToNewsIndex) {
        this.backToNewsIndex = backToNewsIndex;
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

    public void setHit(Integer hit) {
        this.hit = hit;
    }

    public void setHtml(Integer html) {
        this.html = html;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIcons(String icons) {
        // Applies the same four-character rule on write: "abc" is stored as null, and " abcd " is
        // stored as "abcd".
        if (icons != null) {
            icons = icons.trim();
            if (icons.length() < 4)
                icons = null;
        }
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

    public void setNewsId(Long newsId) {
        this.newsId = newsId;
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
