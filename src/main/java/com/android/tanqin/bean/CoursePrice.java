/*
 * Pairs a class count with the unit price for that count, both as strings; CourseDetailEntity
 * keeps a list of these.
 */
package com.android.tanqin.bean;

/**
 *课程单价和课时关联实体类
 *
 */
public class CoursePrice extends Entity {
	/**
	 * 课时数量
	 */
	private String classCount;
	/**
	 * 该课时对应的课程单价
	 */
	private String price;

	public String getClassCount() {
		return classCount;
	}

	public void setClassCount(String classCount) {
		this.classCount = classCount;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}
