/*
 * Carries a Page of NewsColumn entries with focus images, a fee and lmTime. Unlike NewsData it
 * does not extend HttpResult. fee and lmTime are primitives starting at 0, so an absent value
 * reads as 0 rather than null.
 */
package cn.telbero.bean.news;

import cn.telbero.bean.other.AdvertiseImg;
import cn.telbero.bean.other.Page;

import java.util.List;

/**
 * 新闻栏目
 */
public class NewsColumnData {
	private long lmTime = 0;
	private int fee = 0;
	private Page<NewsColumn> page;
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

	public Page<NewsColumn> getPage() {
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

	public void setPage(Page<NewsColumn> page) {
		this.page = page;
	}
}
