/*
 * Carries a Page of News with focus images, a fee and lmTime, on top of HttpResult fields. The
 * primitive fee and lmTime start at 0, so a response without them reads as 0 and cannot be told
 * apart from an explicit 0.
 */
package cn.telbero.bean.news;

import cn.telbero.bean.HttpResult;
import cn.telbero.bean.other.AdvertiseImg;
import cn.telbero.bean.other.Page;

import java.util.List;

public class NewsData extends HttpResult {
    private long lmTime = 0;
    private int fee = 0;
    private Page<News> page;
    private List<AdvertiseImg> focus;

    public int getFee() {
        return fee;
    }

    public List<AdvertiseImg> getFocus() {
        return focus;
    }

    public long getLmTime() {
        return lmTime;
    }

    public Page<News> getPage() {
        return page;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public void setFocus(List<AdvertiseImg> focus) {
        this.focus = focus;
    }

    public void setLmTime(long lmTime) {
        this.lmTime = lmTime;
    }

    public void setPage(Page<News> page) {
        this.page = page;
    }

}
