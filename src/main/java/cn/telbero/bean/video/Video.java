/*
 * A VideoInfo that also carries the title of its topic.
 */
package cn.telbero.bean.video;

public class Video extends VideoInfo {
	private String topicTitle;

	public String getTopicTitle() {
		return topicTitle;
	}

	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}
}
