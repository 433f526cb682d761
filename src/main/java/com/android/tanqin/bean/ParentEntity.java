/*
 * Student or parent profile fields, all kept as strings: name, sex and basis codes, birthday,
 * address, class mode and other wishes. Each field has a plain getter and setter.
 */
package com.android.tanqin.bean;

/**
 * 学生（家长）资料
 */
public class ParentEntity extends Entity {
	private String username;
	// 0 男，1 女
	private String sex;
	// yyyy-MM-dd
	private String birthday;
	private String address;
	// 基础：1 零基础 … 4 三年以上
	private String basis;
	// 上课方式
	private String teachModel;
	// 其他要求
	private String other;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * A string code, so compare with equals, for example "1".equals(getSex()), which also handles
	 * null.
	 */
	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * Text in yyyy-MM-dd form, so a formatter with that pattern is needed to turn it into a date.
	 */
	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBasis() {
		return basis;
	}

	public void setBasis(String basis) {
		this.basis = basis;
	}

	public String getTeachModel() {
		return teachModel;
	}

	public void setTeachModel(String teachModel) {
		this.teachModel = teachModel;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}
}
