/*
 * Serializable bean of a live recommendation: a title and subtitle, a play state, a URL, and a
 * video id and name. Every field is boxed or a reference, so an unset one is null.
 */
package cn.telbero.bean;

import java.io.Serializable;

public class YrtLiveRecmd implements Serializable {
	private String title;
	private String subtitle;
	/**
	 * playState is an Integer with no values defined here, and null means it was never set.
	 */
	private Integer playState;
	private String url;
	private Long vid;
	private String vname;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public Integer getPlayState() {
		return playState;
	}

	public void setPlayState(Integer playState) {
		this.playState = playState;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Long getVid() {
		return vid;
	}

	public void setVid(Long vid) {
		this.vid = vid;
	}

	public String getVname() {
		return vname;
	}

	public void setVname(String vname) {
		this.vname = vname;
	}
}
