/*
 * Serializable topic with a boxed id, a name, an icon and a remark. The id is a Long, so a topic
 * filled without one has a null id rather than 0.
 */
package cn.telbero.bean.video;

import java.io.Serializable;

public class TopicInfo implements Serializable {
	private Long id;
	private String name;
	private String icon;
	private String remark;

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

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
