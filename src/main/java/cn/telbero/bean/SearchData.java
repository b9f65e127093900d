/*
 * Holds a search-page response as an HttpResult subclass: a list of word strings, top
 * advertisement images and one bottom advertisement image. Each is stored and returned as given,
 * with no defaults.
 */
package cn.telbero.bean;

import cn.telbero.bean.other.AdvertiseImg;

import java.io.Serializable;
import java.util.List;

public class SearchData extends HttpResult implements Serializable {

	private static final long serialVersionUID = 19877219L;
	private List<String> words;
	private List<AdvertiseImg> topads;
	private AdvertiseImg bottomAdv;

	public AdvertiseImg getBottomAdv() {
		return this.bottomAdv;
	}

	public List<AdvertiseImg> getTopads() {
		return this.topads;
	}

	public List<String> getWords() {
		return this.words;
	}

	public void setBottomAdv(AdvertiseImg bottomAdv) {
		this.bottomAdv = bottomAdv;
	}

	public void setTopads(List<AdvertiseImg> topads) {
		this.topads = topads;
	}

	public void setWords(List<String> words) {
		this.words = words;
	}
}
