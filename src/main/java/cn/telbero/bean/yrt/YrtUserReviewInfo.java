/*
 * Serializable user entry with a head, a name, a sign and an oid. The first three are strings, and
 * oid is a boxed Long, so every field is null until set.
 */
package cn.telbero.bean.yrt;

import java.io.Serializable;

public class YrtUserReviewInfo implements Serializable {
	private String head;
	private String name;
	private String sign;
	private Long oid;

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public Long getOid() {
		return oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}
}
