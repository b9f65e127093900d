/*
 * Pairs a tag string with an int state that starts at 0; both setters store values unchecked.
 */
package cn.telbero.bean.ugc;

import java.io.Serializable;

public class UgcTag implements Serializable {

	private String tag;
	private int state = 0;

	public int getState() {
		return state;
	}

	public String getTag() {
		return tag;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

}
