/*
 * Holds one message entry with ids for itself and a tv, the user name, the text, counts named good
 * and reply, a source code, and time kept both as a createTime string and a numeric time. All
 * fields are boxed and start as null, and the accessors store and return values unchanged.
 */
package cn.telbero.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, changing the fields changes the derived id used during
 * deserialization.
 */
public class TvMsgInfo implements Serializable {

	private String createTime;
	private Integer good;
	private Long id;
	private String message;
	private Integer reply;
	private Integer source;
	private Long time;
	private Long tvid;
	private String uname;

	public String getCreateTime() {
		return this.createTime;
	}

	public Integer getGood() {
		return this.good;
	}

	public Long getId() {
		return this.id;
	}

	public String getMessage() {
		return this.message;
	}

	public Integer getReply() {
		return this.reply;
	}

	public Integer getSource() {
		return this.source;
	}

	public Long getTime() {
		return this.time;
	}

	public Long getTvid() {
		return this.tvid;
	}

	public String getUname() {
		return this.uname;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setGood(Integer good) {
		this.good = good;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setReply(Integer reply) {
		this.reply = reply;
	}

	public void setSource(Integer source) {
		this.source = source;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public void setTvid(Long tvid) {
		this.tvid = tvid;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}
}
