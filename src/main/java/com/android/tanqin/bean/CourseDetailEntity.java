/*
 * Describes one course a teacher offers: its name, tiered prices, material and fee options,
 * audience, type, scope and teaching mode, plus a token. The tier list pairs class counts with a
 * per-class price through CoursePrice, and sits beside a separate single unitPrice. Every value is
 * a plain field read and written through accessors, with no checks.
 */
package com.android.tanqin.bean;

import java.util.List;

public class CourseDetailEntity extends Entity{
	/**
	 * 课程名称
	 */
	private String courseName;
	/**
		 * 每个课程的课程单价和对应的课时数
		 */
		private List<CoursePrice> coursePrice;
	/**
	 * 是否收取材料费
	 */
	private String flag;
	/**
	 * 备注
	 */
	private String description;
	
	/**
	 * 学生数量
	 */
	private String studentCount;
	/**
	 * 教学对象
	 */
	private String teachObject;
	/**
	 * 授课功能
	 */
	private String teachType;
	/**
	 * 授课功能的关键字
	 */
	private String teachTypeKey;
	/**
	 * 授课范围
	 */
	private String teachScope;
	/**
	 * 授课模式 1:线上，2:线下，3：线上线下
	 */
	private String teachModel;
	/**
	 * 是否提供教材 1 得自带教材 2 不需要带教材 3 上课前学生购买 4 老师提供教材
	 */
	private String teachMaterial;
	/**
	 * 提前购买教材列表
	 */
	private String materialOwned;
	/**
	 * 课程单价
	 */
	private String unitPrice;
	/**
	 * 上门费
	 */
	private String smPrice;
	/**
	 * 材料费
	 */
	private String materialFee;
	/**
	 *用户id字段
	 */
	private String token;
	
	
	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	
	/**
	 * Returns the stored list itself, not a copy, so changes made through the result are seen by
	 * every holder of this entity. It is null until setCoursePrice is called.
	 */
	public List<CoursePrice> getCoursePrice() {
		return coursePrice;
	}

	public void setCoursePrice(List<CoursePrice> coursePrice) {
		this.coursePrice = coursePrice;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	
	public String getMaterialFee() {
		return materialFee;
	}

	public void setMaterialFee(String materialFee) {
		this.materialFee = materialFee;
	}

	public String getMaterialOwned() {
		return materialOwned;
	}

	public void setMaterialOwned(String materialOwned) {
		this.materialOwned = materialOwned;
	}

	public String getSmPrice() {
		return smPrice;
	}

	public void setSmPrice(String smPrice) {
		this.smPrice = smPrice;
	}

	

	public String getStudentCount() {
		return studentCount;
	}

	public void setStudentCount(String studentCount) {
		this.studentCount = studentCount;
	}

	/**
	 * No range check is made: any string, including null, is stored and returned unchanged.
	 */
	public String getTeachMaterial() {
		return teachMaterial;
	}

	public void setTeachMaterial(String teachMaterial) {
		this.teachMaterial = teachMaterial;
	}

	/**
	 * The mode is a code string, so test it with equals, e.g. "3".equals(getTeachModel()).
	 * Comparing with == can be false even when the text is equal.
	 */
	public String getTeachModel() {
		return teachModel;
	}

	public void setTeachModel(String teachModel) {
		this.teachModel = teachModel;
	}

	public String getTeachObject() {
		return teachObject;
	}

	public void setTeachObject(String teachObject) {
		this.teachObject = teachObject;
	}

	public String getTeachScope() {
		return teachScope;
	}

	public void setTeachScope(String teachScope) {
		this.teachScope = teachScope;
	}

	public String getTeachType() {
		return teachType;
	}

	public void setTeachType(String teachType) {
		this.teachType = teachType;
	}

	public String getTeachTypeKey() {
		return teachTypeKey;
	}

	public void setTeachTypeKey(String teachTypeKey) {
		this.teachTypeKey = teachTypeKey;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}
	
	
}
