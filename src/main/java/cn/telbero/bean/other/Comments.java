/*
 * Serializable comment with a user name, a time and the content. time is a boxed Long, so it is
 * null until set.
 */
package cn.telbero.bean.other;

import java.io.Serializable;

public class Comments implements Serializable {
	private String uname;
	private Long time;
	private String content;

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
