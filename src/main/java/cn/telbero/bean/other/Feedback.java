/*
 * Serializable feedback entry: the user's content and its creation time, the reply and its reply
 * time, and a ver string. All five are strings, so both times are kept as text and not parsed, and
 * every field stays null until set.
 */
package cn.telbero.bean.other;

import java.io.Serializable;

public class Feedback implements Serializable {
	private String content;
	private String createTime;
	private String reply;
	private String replyTime;
	private String ver;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}
}
