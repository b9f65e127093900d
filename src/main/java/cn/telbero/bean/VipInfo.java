/*
 * Has the same six fields and plain accessors as VerifyResult, but it is a separate type. Neither
 * class extends the other or HttpResult, so a VipInfo cannot be passed where a VerifyResult is
 * expected. Integer getters return null when unset, and no value is validated or defaulted.
 */
package cn.telbero.bean;

import java.io.Serializable;

/**
 * 卫视vip会员信息
 */
public class VipInfo implements Serializable {
    private String api;
    private Integer code;
    private Integer fee;
    private String info;
    private String live;
    private String video;

    public String getApi() {
        return api;
    }
    public Integer getCode() {
        return code;
    }
    public Integer getFee() {
        return fee;
    }
    public String getInfo() {
        return info;
    }
    public String getLive() {
        return live;
    }
    public String getVideo() {
        return video;
    }
    public void setApi(String api) {
        this.api = api;
    }
    public void setCode(Integer code) {
        this.code = code;
    }
    public void setFee(Integer fee) {
        this.fee = fee;
    }
    public void setInfo(String info) {
        this.info = info;
    }
    public void setLive(String live) {
        this.live = live;
    }
    public void setVideo(String video) {
        this.video = video;
    }
}
