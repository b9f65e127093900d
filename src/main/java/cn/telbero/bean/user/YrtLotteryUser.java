/*
 * Serializable lottery record holding ids, a level, a type, a creation time and a win value next
 * to the prize and logistics fields.
 */
package cn.telbero.bean.user;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or renaming members changes it and makes older serialized instances unreadable.
 */
public class YrtLotteryUser implements Serializable{
	/**
	 * All numeric fields are boxed, so a getter returns null when the field was never set.
	 * Unboxing that result without a check throws NullPointerException.
	 */
	private Long lotyId;
	private Long objId;
	private Integer lvl;
	private Integer type;
	private Timestamp createTime;
	private Integer win;
	private String remark;//中奖信息
	private String expOrder;//物流单号
	private Integer expType;//物流公司
	public Timestamp getCreateTime() {
		return createTime;
	}
	public String getExpOrder() {
		return expOrder;
	}
	public Integer getExpType() {
		return expType;
	}
	public Long getLotyId() {
		return lotyId;
	}
	public Integer getLvl() {
		return lvl;
	}
	public Long getObjId() {
		return objId;
	}
	public String getRemark() {
		return remark;
	}
	public Integer getType() {
		return type;
	}
	public Integer getWin() {
		return win;
	}
	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}
	public void setExpOrder(String expOrder) {
		this.expOrder = expOrder;
	}
	public void setExpType(Integer expType) {
		this.expType = expType;
	}
	public void setLotyId(Long lotyId) {
		this.lotyId = lotyId;
	}
	public void setLvl(Integer lvl) {
		this.lvl = lvl;
	}
	public void setObjId(Long objId) {
		this.objId = objId;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public void setWin(Integer win) {
		this.win = win;
	}
}
