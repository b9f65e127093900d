/*
 * Serializable order record for goods bought with points. It holds the item's id, name, icon,
 * points and description, the quantity and state, the contact fields and three timestamps, plus
 * logistics data. It has only plain getters and setters, with no checks or derived values.
 */
package cn.telbero.bean.yrt;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * No serialVersionUID is declared, so the JVM derives one from the members. Any change to fields
 * or methods breaks reading older serialized orders.
 */
public class YrtOrderInfo implements Serializable{
	/**
	 * The numeric id and the string orderNum are kept apart, and neither is filled from the other.
	 */
	private Long id;
	private Long goodsID;    //物品ID
	private String goodsName;//物品名称
	private String goodsIcon;//物品头像
	/**
	 * Only the per-item points and the quantity are stored. A total has to be worked out by the
	 * caller, for example 3 items at 200 points each gives 600.
	 */
	private Integer goodsScore;//物品积分
	private Integer amount;  //购买数量
	private Integer state;   //订单状态
	private Timestamp createTime;
	/**
	 * addr, phone and contactor are free strings, and the setters store any value, including null,
	 * without validation.
	 */
	private String addr;
	private String phone;
	private String contactor;
	/**
	 * payTime and sendTime are boxed java.sql.Timestamp values that stay null until set. A caller
	 * must check for null before comparing them with createTime.
	 */
	private Timestamp payTime;
	private Timestamp sendTime;
	private String goodsRemark;//物品介绍
	private String expOrder;//物流单号
	private Integer expType;//物流公司
	private String orderNum;

	/**
	 * Each getter returns the field directly and each setter overwrites it. A Timestamp handed out
	 * can be changed by the caller, and that change shows up in this order.
	 */
	public String getAddr() {
		return addr;
	}
	public Integer getAmount() {
		return amount;
	}
	public String getContactor() {
		return contactor;
	}
	public Timestamp getCreateTime() {
		return createTime;
	}
	public String getExpOrder() {
		return expOrder;
	}
	public Integer getExpType() {
		return expType;
	}
	public Long getGoodsID() {
		return goodsID;
	}
	public String getGoodsIcon() {
		return goodsIcon;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public String getGoodsRemark() {
		return goodsRemark;
	}
	public Integer getGoodsScore() {
		return goodsScore;
	}
	public Long getId() {
		return id;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public Timestamp getPayTime() {
		return payTime;
	}
	public String getPhone() {
		return phone;
	}
	public Timestamp getSendTime() {
		return sendTime;
	}
	public Integer getState() {
		return state;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public void setAmount(Integer amount) {
		this.amount = amount;
	}
	public void setContactor(String contactor) {
		this.contactor = contactor;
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
	public void setGoodsID(Long goodsID) {
		this.goodsID = goodsID;
	}
	public void setGoodsIcon(String goodsIcon) {
		this.goodsIcon = goodsIcon;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public void setGoodsRemark(String goodsRemark) {
		this.goodsRemark = goodsRemark;
	}
	public void setGoodsScore(Integer goodsScore) {
		this.goodsScore = goodsScore;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	public void setPayTime(Timestamp payTime) {
		this.payTime = payTime;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setSendTime(Timestamp sendTime) {
		this.sendTime = sendTime;
	}
	public void setState(Integer state) {
		this.state = state;
	}

}
