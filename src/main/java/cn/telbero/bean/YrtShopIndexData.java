/*
 * Groups the focus ad list and one Page of YrtGoodsInfo items. It extends HttpResult, and its
 * getters return the stored list and page objects themselves.
 */
package cn.telbero.bean;

import cn.telbero.bean.other.AdvertiseImg;
import cn.telbero.bean.other.Page;

import java.io.Serializable;
import java.util.List;

/**
 * 我要开店主页数据
 */
public class YrtShopIndexData extends HttpResult implements Serializable {

	// 焦点广告图
	private List<AdvertiseImg> focus;

	private Page<YrtGoodsInfo> page;

	public List<AdvertiseImg> getFocus() {
		return focus;
	}

	public Page<YrtGoodsInfo> getPage() {
		return page;
	}

	public void setFocus(List<AdvertiseImg> focus) {
		this.focus = focus;
	}

	public void setPage(Page<YrtGoodsInfo> page) {
		this.page = page;
	}

}
