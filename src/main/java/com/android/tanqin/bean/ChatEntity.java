/*
 * Holds one chat-list row as strings: a teacher's image, name, uid and school, plus the last
 * message's time and text and the unread count. No no-argument constructor is declared, so every
 * instance comes from the seven-argument constructor. The setters then overwrite single fields in
 * place.
 */
package com.android.tanqin.bean;

public class ChatEntity extends Entity {
	/**
	 * 图片
	 */
	private String avatur;
	/**
	 * 姓名
	 */
	private String TeacherName;
	/**
	 * uid
	 */
	private String uid;
	/**
	 * 毕业院校
	 */
	private String graduateSchool;
	/**
	 * 信息接收时间
	 */
	private String msgArrTime;
	/**
	 * 信息内容
	 */
	private String msgContent;
	/**
	 * 未读数量
	 */
	private String msgUnreadNum;

	/**
	 * Assigns each argument to its field in the order given, with no checks, so null or empty
	 * values are stored as passed. avatur is set only here.
	 */
	public ChatEntity(String avatur, String teacherName, String uid,
			String graduateSchool, String msgArrTime, String msgContent,
			String msgUnreadNum) {
		super();
		this.avatur = avatur;
		TeacherName = teacherName;
		this.uid = uid;
		this.graduateSchool = graduateSchool;
		this.msgArrTime = msgArrTime;
		this.msgContent = msgContent;
		this.msgUnreadNum = msgUnreadNum;
	}

	public String getTeacherName() {
		return TeacherName;
	}

	public void setTeacherName(String teacherName) {
		TeacherName = teacherName;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getGraduateSchool() {
		return graduateSchool;
	}

	public void setGraduateSchool(String graduateSchool) {
		this.graduateSchool = graduateSchool;
	}

	public String getMsgArrTime() {
		return msgArrTime;
	}

	public void setMsgArrTime(String msgArrTime) {
		this.msgArrTime = msgArrTime;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	/**
	 * The unread count comes back as text, so callers must parse it. For example,
	 * Integer.parseInt("3") gives 3, while a null or non-numeric value throws.
	 */
	public String getMsgUnreadNum() {
		return msgUnreadNum;
	}

	public void setMsgUnreadNum(String msgUnreadNum) {
		this.msgUnreadNum = msgUnreadNum;
	}

}
