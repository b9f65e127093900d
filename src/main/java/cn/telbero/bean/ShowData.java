/*
 * Holds a video detail together with lists of recommended videos and top advertisement images.
 * Each accessor stores or returns the reference as given, so unset fields read as null. Unlike the
 * index and search beans, it does not extend HttpResult.
 */
package cn.telbero.bean;

import cn.telbero.bean.other.AdvertiseImg;
import cn.telbero.bean.video.Video;
import cn.telbero.bean.video.VideoDetail;

import java.io.Serializable;
import java.util.List;

public class ShowData implements Serializable {

	private static final long serialVersionUID = 19733379L;
	private VideoDetail video;
	private List<Video> recmds;
	private List<AdvertiseImg> topads;

	public List<Video> getRecmds() {
		return this.recmds;
	}

	public List<AdvertiseImg> getTopads() {
		return this.topads;
	}

	public VideoDetail getVideo() {
		return this.video;
	}

	public void setRecmds(List<Video> recmds) {
		this.recmds = recmds;
	}

	public void setTopads(List<AdvertiseImg> topads) {
		this.topads = topads;
	}

	public void setVideo(VideoDetail video) {
		this.video = video;
	}
}
