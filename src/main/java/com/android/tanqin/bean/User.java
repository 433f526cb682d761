/*
 * Pairs a user id with a token, each set and read through plain accessors.
 */
package com.android.tanqin.bean;

/**
 * 提交资料时的用户
 */
public class User extends Entity {
	private String uid;
	private String token;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
