/*
 * Serializable pair of a name and a time kept as the string timeStr. Both stay null until set.
 */
package cn.telbero.bean.video;

import java.io.Serializable;

public class LivePlayTime implements Serializable {
	private String timeStr;
	private String name;

	public String getTimeStr() {
		return timeStr;
	}

	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
