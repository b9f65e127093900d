/*
 * Bundles two pages of UgcInfo, one page of UgcTopic and a plain list of YrtUserReviewInfo into
 * one HttpResult response. Every field is null until its setter runs, and no getter supplies a
 * default.
 */
package cn.telbero.bean.ugc;

import cn.telbero.bean.HttpResult;
import cn.telbero.bean.other.Page;
import cn.telbero.bean.yrt.YrtUserReviewInfo;

import java.io.Serializable;
import java.util.List;

public class UgcIndexData extends HttpResult implements Serializable {

	/**
	 * Boxed, so getNologin() returns null when unset, and unboxing it then throws
	 * NullPointerException.
	 */
	private Integer nologin;
	private Page<UgcInfo> page1;
	private Page<UgcTopic> page2;
	private Page<UgcInfo> page3;
	private List<YrtUserReviewInfo> reviewUsers;

	public Integer getNologin() {
		return nologin;
	}

	public Page<UgcInfo> getPage1() {
		return page1;
	}

	public Page<UgcTopic> getPage2() {
		return page2;
	}

	public Page<UgcInfo> getPage3() {
		return page3;
	}

	public List<YrtUserReviewInfo> getReviewUsers() {
		return reviewUsers;
	}

	public void setNologin(Integer nologin) {
		this.nologin = nologin;
	}

	public void setPage1(Page<UgcInfo> page1) {
		this.page1 = page1;
	}

	public void setPage2(Page<UgcTopic> page2) {
		this.page2 = page2;
	}

	public void setPage3(Page<UgcInfo> page3) {
		this.page3 = page3;
	}

	public void setReviewUsers(List<YrtUserReviewInfo> reviewUsers) {
		this.reviewUsers = reviewUsers;
	}

}
