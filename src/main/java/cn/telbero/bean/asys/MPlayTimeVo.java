/*
 * Carries three nullable Long values, time, totaltime and vid, through plain getters and setters
 * with no checks, so any may be null and no relation between time and totaltime is enforced.
 */
package cn.telbero.bean.asys;

import java.io.Serializable;

public class MPlayTimeVo implements Serializable {
    private Long time;
    private Long totaltime;
    private Long vid;

    public Long getTime() {
        return time;
    }

    public Long getTotaltime() {
        return totaltime;
    }

    public Long getVid() {
        return vid;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setTotaltime(Long totaltime) {
        this.totaltime = totaltime;
    }

    public void setVid(Long vid) {
        this.vid = vid;
    }
}
