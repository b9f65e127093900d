/*
 * Response payload that extends HttpResult with two video groups: a paged set under blive and a
 * plain list under live. Both stay null until set.
 */
package cn.telbero.bean.video;

import cn.telbero.bean.HttpResult;
import cn.telbero.bean.other.Page;

import java.io.Serializable;
import java.util.List;

public class LiveIndexData extends HttpResult implements Serializable {

	private Page<VideoInfo> blive;
	private List<VideoInfo> live;

	public Page<VideoInfo> getBlive() {
		return blive;
	}

	public List<VideoInfo> getLive() {
		return live;
	}

	public void setBlive(Page<VideoInfo> blive) {
		this.blive = blive;
	}

	public void setLive(List<VideoInfo> live) {
		this.live = live;
	}
}
