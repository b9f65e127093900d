/*
 * Holds a cached string payload with an invalid flag; both fields are stored and returned
 * unchecked.
 */
package cn.telbero.bean.other;

import java.io.Serializable;

/** 缓存数据 */
public class CacheData implements Serializable {

	private String data;
	private boolean invalid;

	public String getData() {
		return data;
	}

	public boolean isInvalid() {
		return invalid;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setInvalid(boolean invalid) {
		this.invalid = invalid;
	}

}
