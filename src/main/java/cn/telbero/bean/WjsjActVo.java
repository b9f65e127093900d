/*
 * Serializable pair of an int type, which is 0 until set, and a Long uid, which is null until set;
 * the uid field is declared after its getter, as Java allows.
 */
package cn.telbero.bean;

import java.io.Serializable;

public class WjsjActVo implements Serializable {
    private int type;

    public int getType() {
        return type;
    }

    public Long getUid() {
        return uid;
    }

    private Long uid;

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
