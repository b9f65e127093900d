/*
 * Serializable list entry with an id, a name and a type. Each is boxed or a reference, so any of
 * them may be null when unset.
 */
package cn.telbero.bean;

import java.io.Serializable;

public class ListSelItem implements Serializable {
	private Long id;
	private String name;
	private Integer type;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}
}
