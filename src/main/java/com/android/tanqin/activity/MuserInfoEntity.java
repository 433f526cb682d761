/*
 * Request body for editing the teacher's profile. AppManager.fields turns each non-null field into
 * a form parameter of the same name, so unset fields are left out.
 */
package com.android.tanqin.activity;

import com.android.tanqin.bean.Entity;

/**
 * 修改老师资料的请求（未设置的字段不提交）
 */
public class MuserInfoEntity extends Entity {
	// 头像地址
	private String cover;
	private String username;
	private String address;

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
