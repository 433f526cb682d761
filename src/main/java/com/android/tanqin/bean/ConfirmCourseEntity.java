/*
 * Carries the choices made when confirming a course purchase: teacher, unit price, student age,
 * purpose, place, level, mode, class count and coupon, plus payment amounts, a trade number and a
 * token. Every field is a String that starts null and changes only through its plain setter. No
 * amount is checked or computed here.
 */
package com.android.tanqin.bean;

public class ConfirmCourseEntity extends Entity {
	/**
	 * 老师id
	 */
	private String teacherId;
	/**
	 * 课程单价
	 */
	private String unitPrice;
	/**
	 * 学生年龄
	 */
	private String babyAge; 
	/**
	 * 上课目的
	 */
	private String purpose;
	/**
	 * 授课地点
	 */
	private String teachAddress;
	/**
	 * 课程级别
	 */
	private String levelCode;
	/**
	 * 课程模式
	 */
	private String teachModel;
	/**
	 * 课时数量
	 */
	private String classCount;
	/**
	 * 优惠券编号
	 */
	private String couponId;
	/**
	 * The three payment fields are stored independently. No method in this class derives one from
	 * another, or from unitPrice and classCount.
	 */
	private String totalPaid;
	private String outTradeNo;
	private String actuallyPaid;
 
	/**
	 * token is filled only through setToken; nothing in this class supplies it.
	 */
	private String token;

	public String getTotalPaid() {
		return totalPaid;
	}

	public void setTotalPaid(String totalPaid) {
		this.totalPaid = totalPaid;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getActuallyPaid() {
		return actuallyPaid;
	}

	public void setActuallyPaid(String actuallyPaid) {
		this.actuallyPaid = actuallyPaid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}

	public String getBabyAge() {
		return babyAge;
	}

	public void setBabyAge(String babyAge) {
		this.babyAge = babyAge;
	}

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public String getLevelCode() {
		return levelCode;
	}

	public void setLevelCode(String levelCode) {
		this.levelCode = levelCode;
	}

	public String getTeachModel() {
		return teachModel;
	}

	public void setTeachModel(String teachModel) {
		this.teachModel = teachModel;
	}

	public String getTeachAddress() {
		return teachAddress;
	}

	public void setTeachAddress(String teachAddress) {
		this.teachAddress = teachAddress;
	}

	public String getClassCount() {
		return classCount;
	}

	public void setClassCount(String classCount) {
		this.classCount = classCount;
	}

	/**
	 * Price comes back as text, so a caller doing arithmetic must parse it, e.g. new
	 * BigDecimal("120.5"). The caller must also handle null when nothing was set.
	 */
	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}
	
}
