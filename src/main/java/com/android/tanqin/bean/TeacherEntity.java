/*
 * One teacher in a list, with id, name, counts, score, price range, seniority, school and media.
 * Counts and score are boxed and are null until set. Prices and favorites stay strings. teachType
 * is raw JSON text that callers parse themselves. The nested HeadResource adds nothing of its own
 * but is the type the resource list uses.
 */
package com.android.tanqin.bean;

import java.util.List;

/**
 * 同行老师（列表项）
 */
public class TeacherEntity extends Entity {
	private String teacherId;
	private String userName;
	// 收藏数
	private String favorite;
	/**
	 * Boxed Float, so an unset score is null and must be checked before it is formatted.
	 */
	private Float score;
	private Integer classCount;
	private Integer studentCount;
	/**
	 * Both price bounds are strings, so a range like "100" to "300" has to be parsed before it can
	 * be compared.
	 */
	private String minPrice;
	private String maxPrice;
	// 教龄
	private Integer seniority;
	private Integer viewCount;
	private String star;
	private String school;
	// 教学类型编码的 JSON 数组
	private String teachType;
	/**
	 * Inside this class, HeadResource means the nested TeacherEntity.HeadResource, which shadows
	 * the top-level class of the same name.
	 */
	private List<HeadResource> resource;

	public String getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFavorite() {
		return favorite;
	}

	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}

	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	public Integer getClassCount() {
		return classCount;
	}

	public void setClassCount(Integer classCount) {
		this.classCount = classCount;
	}

	public Integer getStudentCount() {
		return studentCount;
	}

	public void setStudentCount(Integer studentCount) {
		this.studentCount = studentCount;
	}

	public String getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}

	public String getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
	}

	public Integer getSeniority() {
		return seniority;
	}

	public void setSeniority(Integer seniority) {
		this.seniority = seniority;
	}

	public Integer getViewCount() {
		return viewCount;
	}

	public void setViewCount(Integer viewCount) {
		this.viewCount = viewCount;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	/**
	 * Returns the raw JSON array text; a caller parses it, for example with JSONArray, and matches
	 * each element against MetaDataEntity.TeachType codes.
	 */
	public String getTeachType() {
		return teachType;
	}

	public void setTeachType(String teachType) {
		this.teachType = teachType;
	}

	public List<HeadResource> getResource() {
		return resource;
	}

	/**
	 * Accepts only the nested HeadResource type, so a list of the top-level class will not compile
	 * here.
	 */
	public void setResource(List<HeadResource> resource) {
		this.resource = resource;
	}

	/**
	 * 老师的图片
	 */
	public static class HeadResource extends com.android.tanqin.bean.HeadResource {
	}
}
