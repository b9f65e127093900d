/*
 * Serializable holder of a reply's code and info text. Both fields are boxed or references, so
 * they stay null until set.
 */
package cn.telbero.bean;

import java.io.Serializable;

public class HttpResult implements Serializable {
	private Integer code;
	private String info;

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
