/*
 * One student as listed for a teacher: id, displayed and real names, picture, remark, and total
 * and attended class counts. Every field is a string and has a plain getter and setter.
 */
package com.android.tanqin.bean;

/**
 * 学生
 */
public class StudentEntity extends Entity {
	private String studentId;
	// 列表中的名字（有备注名时为备注名）
	private String studentName;
	// 学生本名
	private String username;
	private String cover;
	// 备注
	private String otherRemark;
	// 总课时
	private String classCount;
	// 已上课
	private String haveClassCount;

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	/**
	 * Screens that want the real name rather than the listed one read getUsername.
	 */
	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getOtherRemark() {
		return otherRemark;
	}

	public void setOtherRemark(String otherRemark) {
		this.otherRemark = otherRemark;
	}

	/**
	 * Counts are text, so remaining classes need parsing: classCount "10" and haveClassCount "4"
	 * give Integer.parseInt values 10 − 4 = 6 left.
	 */
	public String getClassCount() {
		return classCount;
	}

	public void setClassCount(String classCount) {
		this.classCount = classCount;
	}

	public String getHaveClassCount() {
		return haveClassCount;
	}

	public void setHaveClassCount(String haveClassCount) {
		this.haveClassCount = haveClassCount;
	}
}
