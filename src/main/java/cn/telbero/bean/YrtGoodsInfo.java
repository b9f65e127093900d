/*
 * Describes one goods item: name, city, icons, params, remark and several counts and limits.
 * Because it extends HttpResult, it also carries that base type's data and can serve as a whole
 * response. All fields are boxed and start as null, and the getters return them unchanged with no
 * defaults.
 */
package cn.telbero.bean;

import java.io.Serializable;

public class YrtGoodsInfo extends HttpResult implements Serializable{

    /**
     * Numeric fields such as amount, score and userLimit have no default, unlike the score in
     * UserInfo. A check such as getAmount() > 0 throws NullPointerException while the field is
     * unset.
     */
    private Integer amount;
    private String city;
    private Integer hot;
    /**
     * icon and icons are separate strings; nothing here links, splits or checks them against each
     * other.
     */
    private String icon;
    private String icons;
    /**
     * id is a boxed Long and is null until set.
     */
    private Long id;
    private String name;
    private String params;
    private String remark;
    private Integer score;
    private Integer sell;
    private Integer userLimit;

    public Integer getAmount() {
        return amount;
    }

    public String getCity() {
        return city;
    }
    public Integer getHot() {
        return hot;
    }
    public String getIcon() {
        return icon;
    }
    public String getIcons() {
        return icons;
    }
    public Long getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public String getParams() {
        return params;
    }
    public String getRemark() {
        return remark;
    }
    public Integer getScore() {
        return score;
    }
    public Integer getSell() {
        return sell;
    }
    public Integer getUserLimit() {
        return userLimit;
    }
    public void setAmount(Integer amount) {
        this.amount = amount;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public void setHot(Integer hot) {
        this.hot = hot;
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
    public void setName(String name) {
        this.name = name;
    }
    public void setParams(String params) {
        this.params = params;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public void setScore(Integer score) {
        this.score = score;
    }
    public void setSell(Integer sell) {
        this.sell = sell;
    }
    public void setUserLimit(Integer userLimit) {
        this.userLimit = userLimit;
    }

}
