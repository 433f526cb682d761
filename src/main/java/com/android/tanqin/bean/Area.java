/*
 * One area with its code and name; the code is a string, so leading zeros are kept and comparisons
 * need equals.
 */
package com.android.tanqin.bean;

/**
 * 地区
 */
public class Area extends Entity {
	// 地区编码
	private String areaCode;
	// 地区名
	private String areaName;

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
}
