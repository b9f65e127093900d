/*
 * Groups three pages of YrtGoodsInfo records into one HttpResult response. Each Page field stays
 * null until its setter runs, and each page keeps its own number, size and count.
 */
package cn.telbero.bean.shop;

import cn.telbero.bean.HttpResult;
import cn.telbero.bean.YrtGoodsInfo;
import cn.telbero.bean.other.Page;

import java.io.Serializable;

public class ShopIndexData extends HttpResult implements Serializable {

	private Page<YrtGoodsInfo> page0;
	private Page<YrtGoodsInfo> page1;
	private Page<YrtGoodsInfo> page2;

	public Page<YrtGoodsInfo> getPage0() {
		return page0;
	}

	public Page<YrtGoodsInfo> getPage1() {
		return page1;
	}

	public Page<YrtGoodsInfo> getPage2() {
		return page2;
	}

	public void setPage0(Page<YrtGoodsInfo> page0) {
		this.page0 = page0;
	}

	public void setPage1(Page<YrtGoodsInfo> page1) {
		this.page1 = page1;
	}

	public void setPage2(Page<YrtGoodsInfo> page2) {
		this.page2 = page2;
	}

}
