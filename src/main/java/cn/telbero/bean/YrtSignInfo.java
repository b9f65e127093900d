/*
 * Two nullable Integer values, day and sign, with plain accessors and no defaults, so either
 * getter returns null when unset.
 */
package cn.telbero.bean;

import java.io.Serializable;

/**
 * 用户签到信息返回类
 */
public class YrtSignInfo  implements Serializable{

    private Integer day;
    private Integer sign;

    /**
     * 签到天数
     */
    public Integer getDay() {
        return day;
    }

    /**
     * 是否签到 0:未签到
     */
    public Integer getSign() {
        return sign;
    }
    public void setDay(Integer day) {
        this.day = day;
    }
    public void setSign(Integer sign) {
        this.sign = sign;
    }

}
