/*
 * Holds one course order as shown in the order lists: order, student and teacher ids, the
 * student's details, course and place, class counts, prices, coupon, order type, teaching type and
 * status. Every field is a String, null until its setter runs, and no method checks or computes
 * any value. It implements Parcelable, and describeContents reports no special contents.
 */
package com.android.tanqin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseEntity extends Entity implements Parcelable {
	/**订单编号**/
	private String orderNumber;
	/**
	 * 订单编号orderId
	 */
	private String orderId;
	/**
	* 学生编号studentId
	*/
	private String studentId;
	/**
	 * 课程封面
	 */
	private String cover;
	/**
	 * 学生年龄
	 */
	private String babyAge;
	/**
	 * 上课目的
	 */
	private String purpose;
	/**
	 * 学生姓名
	 */
	private String userName;
	/**
	 * 联系电话
	 */
	private String phone;
	/**
	 * 授课地址
	 */
	private String teachAddress;
	/**
	 * 课程级别
	 */
	private String levelCode;
	/**
	 * 课程单价
	 */
	private String unitPrice;
	/**
	 * 课程模式
	 */
	private String teachModel;
	/**
	 * 课时
	 */
	private String classCount;
	/**
	 * 实际付款
	 */
	private String actuallyPaid;
	/**
	 * 老师编号
	 */
	private String teacherId;
	/**
	 * 订单课程
	 */
	private String courseName;
	/**
	 * 商家明细编号
	 */
	private String outTradeNo;
	/**
	 * 总课时数量
	 */
	private String sumClassCount;
	/**
	 * 优惠券ID
	 */
	private String couponId;
	/**
	 * O线下，M:线上(免费课)
	 */
	private String orderType;
	/**
	 * 上门费
	 */
	private String smPrice;
	/**
	 * 优惠金额
	 */
	private String couponMoney;
	/**
	 * 订单状态  1 已付款,2 待评价，3交易关闭，5 交易完成
	 */
	private String courseStatus;
	/**
	 * 上课地 H 出门老师上门，T 老师到地址上课
	 */
	private String teachType;
	
	/**
	 * 总金额
	 */
	private String totalPrice; 
 
	
	/**
	 * orderNumber and orderId are separate fields, and nothing in this class keeps them in step.
	 */
	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	/**
	 * totalPrice is stored as given, not summed from unitPrice, classCount, smPrice or
	 * couponMoney. Callers needing a figure must parse it: Double.parseDouble("300") gives 300.0,
	 * and a null value throws NullPointerException.
	 */
	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	/**
	 * Compare the code string with equals, e.g. "M".equals(getOrderType()). The value is null
	 * until set.
	 */
	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	/**
	 * smPrice and couponMoney are kept as text and never applied to any total here.
	 */
	public String getSmPrice() {
		return smPrice;
	}

	public void setSmPrice(String smPrice) {
		this.smPrice = smPrice;
	}

	public String getCouponMoney() {
		return couponMoney;
	}

	public void setCouponMoney(String couponMoney) {
		this.couponMoney = couponMoney;
	}

	/**
	 * teachType holds the letter codes listed on the field, and any other string is stored
	 * unchanged.
	 */
	public String getTeachType() {
		return teachType;
	}

	public void setTeachType(String teachType) {
		this.teachType = teachType;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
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

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTeachAddress() {
		return teachAddress;
	}

	public void setTeachAddress(String teachAddress) {
		this.teachAddress = teachAddress;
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

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getActuallyPaid() {
		return actuallyPaid;
	}

	public void setActuallyPaid(String actuallyPaid) {
		this.actuallyPaid = actuallyPaid;
	}

	/**
	 * classCount and sumClassCount are independent strings; no method relates this count to the
	 * total.
	 */
	public String getClassCount() {
		return classCount;
	}

	public void setClassCount(String classCount) {
		this.classCount = classCount;
	}

	public String getSumClassCount() {
		return sumClassCount;
	}

	public void setSumClassCount(String sumClassCount) {
		this.sumClassCount = sumClassCount;
	}

 
	/**
	 * The order lists ask for 3 (awaiting confirmation), 4 (ongoing) and 1 (finished); the order
	 * screen shows 5, 6 and 7 as declined, refunding and refunded.
	 */
	public String getCourseStatus() {
		// Returned as text, so match codes with equals, e.g. "4".equals(getCourseStatus()). An
		// unset status is null, and equals on a literal then yields false rather than throwing.
		return courseStatus;
	}

	public void setCourseStatus(String courseStatus) {
		this.courseStatus = courseStatus;
	}

	/**
	 * Returning 0 tells Android the flattened form carries no special objects such as file
	 * descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}

	 

}
