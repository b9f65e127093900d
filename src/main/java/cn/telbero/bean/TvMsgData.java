/*
 * Bundles a response code and info string with a TvInfo list, two advertisement-image lists and
 * five Page objects. page0 and page1 hold UgcTopic items, and page2 to page4 hold TvMsgInfo items.
 * Unlike several other response beans here, it does not extend HttpResult and declares its own
 * code and info fields. Every accessor stores and returns references as given, with no defaults,
 * so absent parts read as null.
 */
package cn.telbero.bean;

import cn.telbero.bean.other.AdvertiseImg;
import cn.telbero.bean.other.Page;
import cn.telbero.bean.ugc.UgcTopic;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so a change to its
 * members can stop earlier serialized data from being read.
 */
public class TvMsgData implements Serializable {

	private Integer code;
	private String info;
	private List<TvInfo> tvinfo;
	private List<AdvertiseImg> focus0;
	private List<AdvertiseImg> focus1;
	private Page<UgcTopic> page0;
	private Page<UgcTopic> page1;
	private Page<TvMsgInfo> page2;
	private Page<TvMsgInfo> page3;
	private Page<TvMsgInfo> page4;

	public Integer getCode() {
		return this.code;
	}

	public List<AdvertiseImg> getFocus0() {
		return this.focus0;
	}

	public List<AdvertiseImg> getFocus1() {
		return this.focus1;
	}

	public String getInfo() {
		return this.info;
	}

	public Page<UgcTopic> getPage0() {
		return this.page0;
	}

	public Page<UgcTopic> getPage1() {
		return this.page1;
	}

	public Page<TvMsgInfo> getPage2() {
		return this.page2;
	}

	public Page<TvMsgInfo> getPage3() {
		return this.page3;
	}

	public Page<TvMsgInfo> getPage4() {
		return this.page4;
	}

	public List<TvInfo> getTvinfo() {
		return this.tvinfo;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public void setFocus0(List<AdvertiseImg> focus0) {
		this.focus0 = focus0;
	}

	public void setFocus1(List<AdvertiseImg> focus1) {
		this.focus1 = focus1;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setPage0(Page<UgcTopic> page0) {
		this.page0 = page0;
	}

	public void setPage1(Page<UgcTopic> page1) {
		this.page1 = page1;
	}

	public void setPage2(Page<TvMsgInfo> page2) {
		this.page2 = page2;
	}

	public void setPage3(Page<TvMsgInfo> page3) {
		this.page3 = page3;
	}

	public void setPage4(Page<TvMsgInfo> page4) {
		this.page4 = page4;
	}

	public void setTvinfo(List<TvInfo> tvinfo) {
		this.tvinfo = tvinfo;
	}
}
