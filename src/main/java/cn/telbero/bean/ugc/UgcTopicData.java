/*
 * Combines a focus list of AdvertiseImg entries with a page of UgcTopic records in one HttpResult;
 * both stay null until set.
 */
package cn.telbero.bean.ugc;

import cn.telbero.bean.HttpResult;
import cn.telbero.bean.other.AdvertiseImg;
import cn.telbero.bean.other.Page;

import java.util.List;

public class UgcTopicData extends HttpResult {

	private List<AdvertiseImg> focus;
	private Page<UgcTopic> page;

	public List<AdvertiseImg> getFocus() {
		return focus;
	}

	public Page<UgcTopic> getPage() {
		return page;
	}

	public void setFocus(List<AdvertiseImg> focus) {
		this.focus = focus;
	}

	public void setPage(Page<UgcTopic> page) {
		this.page = page;
	}

}
