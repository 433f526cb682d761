/*
 * Holds one type string naming a group of student orders, with a getter and setter.
 */
package com.android.tanqin.bean;

/**
 * 学生订单分组的类型：waitconfirm、ongoing 或 finished
 */
public class CourseListType extends Entity {
	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
