/*
 * Carries two pages in one HttpResult: page1 holds UgcInfo records and page2 holds UgcTopic
 * records; each is null until set.
 */
package cn.telbero.bean.ugc;

import cn.telbero.bean.HttpResult;
import cn.telbero.bean.other.Page;

import java.io.Serializable;

public class MyUgcIndexData extends HttpResult implements Serializable {

	private Page<UgcInfo> page1;
	private Page<UgcTopic> page2;

	public Page<UgcInfo> getPage1() {
		return page1;
	}

	public Page<UgcTopic> getPage2() {
		return page2;
	}

	public void setPage1(Page<UgcInfo> page1) {
		this.page1 = page1;
	}

	public void setPage2(Page<UgcTopic> page2) {
		this.page2 = page2;
	}

}
