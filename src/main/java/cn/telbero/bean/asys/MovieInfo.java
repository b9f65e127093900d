/*
 * Holds one movie record as flat, nullable fields: text such as actor, director, name and title,
 * whole numbers such as area, fee, hit, language, stype, type and year, a Double score and a Long
 * id. Getters and setters pass values straight through without validation or defaults, so a
 * missing value stays null, and unboxing it into a primitive throws NullPointerException.
 */
package cn.telbero.bean.asys;

import java.io.Serializable;

public class MovieInfo implements Serializable {
    private String actor;
    /**
     * Stored as an Integer, not text; this class gives the number no meaning and accepts any
     * value, including null.
     */
    private Integer area;
    /**
     * Kept as a String and never parsed here, so its format is whatever was set.
     */
    private String createTime;
    private String director;
    private Integer fee;
    private Integer hit;
    private String icon;
    /**
     * Boxed Long like the other numeric fields, so a record without an id reports null rather than
     * 0.
     */
    private Long id;
    private Integer language;
    private String name;
    private String remark;
    /**
     * Nullable Double; a caller that sorts or sums scores has to handle null itself.
     */
    private Double score;
    private Integer stype;
    private String title;
    private Integer type;
    private Integer year;

    public String getActor() {
        return actor;
    }

    public Integer getArea() {
        return area;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDirector() {
        return director;
    }

    public Integer getFee() {
        return fee;
    }

    public Integer getHit() {
        return hit;
    }

    public String getIcon() {
        return icon;
    }

    public Long getId() {
        return id;
    }

    public Integer getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public Double getScore() {
        return score;
    }

    public Integer getStype() {
        return stype;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public Integer getYear() {
        return year;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public void setArea(Integer area) {
        this.area = area;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setFee(Integer fee) {
        this.fee = fee;
    }

    public void setHit(Integer hit) {
        this.hit = hit;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLanguage(Integer language) {
        this.language = language;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public void setStype(Integer stype) {
        this.stype = stype;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setYear(Integer year) {
        this.year = year;
    }
}
