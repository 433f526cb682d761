/*
 * One course in a teacher's list: id, name, type and status codes, teaching type code and unit
 * price, with plain getters and setters. The numeric fields are boxed, so each is null until set.
 */
package com.android.tanqin.bean;

/**
 * 老师的一门课程（列表项）
 */
public class CourseListEntity extends Entity {
	private Integer courseId;
	private String courseName;
	// 1 体验课，2 正式课
	private Integer type;
	// 1 未发布，2 已发布
	private Integer status;
	// 教学类型编码
	private String teachTypeKey;
	// 单价
	private String unitPrice;

	/**
	 * Compare ids with equals; == on Integer only matches cached values from -128 to 127, so ids
	 * such as 200 and 200 would compare unequal.
	 */
	public Integer getCourseId() {
		return courseId;
	}

	public void setCourseId(Integer courseId) {
		this.courseId = courseId;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	/**
	 * Compare status with equals or intValue, checking for null first, since an unset status is
	 * null.
	 */
	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getTeachTypeKey() {
		return teachTypeKey;
	}

	public void setTeachTypeKey(String teachTypeKey) {
		this.teachTypeKey = teachTypeKey;
	}

	/**
	 * Price is kept as text and must be parsed before any sum, such as unit price times class
	 * count.
	 */
	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}
}
