/*
 * Collects the filters for finding teachers (level, price, teaching mode, location, area,
 * coordinates and page) plus a token. Each filter is a String left null until set, so an unset
 * filter stays null rather than taking a default.
 */
package com.android.tanqin.bean;

public class FindTeacherRequestEntity extends Entity {
/**
 * Unlike the other fields, token starts as an empty string instead of null, and keeps that value
 * until setToken is called.
 */
private String token="";
/**
 * 课程级别
 */
private String levelCode;
/**
 * 价格
 */
private String price;
/**
 * 授课模式
 */
private String teachModel;
/**
 * 所在地
 */
private String teachLocation;
/**
 * 授课地区
 */
private String teachArea;
/**
 * 经度
 */
private String longitude;
/**
 * 纬度
 */
private String latitude;
/**
 * 分页
 */
private String pageNum;
 
public String getToken() {
	return token;
}
public void setToken(String token) {
	this.token = token;
}
public String getLevelCode() {
	return levelCode;
}
public void setLevelCode(String levelCode) {
	this.levelCode = levelCode;
}
public String getPrice() {
	return price;
}
public void setPrice(String price) {
	this.price = price;
}
public String getTeachModel() {
	return teachModel;
}
public void setTeachModel(String teachModel) {
	this.teachModel = teachModel;
}
public String getTeachLocation() {
	return teachLocation;
}
public void setTeachLocation(String teachLocation) {
	this.teachLocation = teachLocation;
}
public String getTeachArea() {
	return teachArea;
}
public void setTeachArea(String teachArea) {
	this.teachArea = teachArea;
}
public String getLongitude() {
	return longitude;
}
public void setLongitude(String longitude) {
	this.longitude = longitude;
}
public String getLatitude() {
	return latitude;
}
public void setLatitude(String latitude) {
	this.latitude = latitude;
}
/**
 * The page number is text, so a caller stepping pages must parse it (e.g. "2" to 2) and write back
 * String.valueOf(3).
 */
public String getPageNum() {
	return pageNum;
}
public void setPageNum(String pageNum) {
	this.pageNum = pageNum;
}


}
