/*
 * Holds a sign-in response as an HttpResult subclass: a list of YrtSignInfo entries, a day, a
 * month string, a score and a signTimes count.
 */
package cn.telbero.bean;

import java.io.Serializable;
import java.util.List;

public class SignRespData extends HttpResult implements Serializable {

	private static final long serialVersionUID = 19877219L;
	private List<YrtSignInfo> list;
	private Integer day;
	private String month;
	private Integer score;
	private Integer signTimes;

	public Integer getDay() {
		return this.day;
	}

	public List<YrtSignInfo> getList() {
		return this.list;
	}

	public String getMonth() {
		return this.month;
	}

	/**
	 * A null score reads as 0, so callers can unbox it without a null check; setScore still stores
	 * null as given.
	 */
	public Integer getScore() {
		return this.score == null ? Integer.valueOf(0) : this.score;
	}

	/**
	 * An unset signTimes gets the same zero default as getScore.
	 */
	public Integer getSignTimes() {
		return this.signTimes == null ? Integer.valueOf(0) : this.signTimes;
	}

	public void setDay(Integer day) {
		this.day = day;
	}

	public void setList(List<YrtSignInfo> list) {
		this.list = list;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public void setSignTimes(Integer signTimes) {
		this.signTimes = signTimes;
	}
}
