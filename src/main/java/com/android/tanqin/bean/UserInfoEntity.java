/*
 * A teacher's full profile: contact fields, description, and teaching type and area codes as raw
 * JSON text. It also holds counts, price range, seniority and three nested lists. The nested
 * HeadResource adds a type string, so a resource can be told apart as image or video.
 * PersonProfile holds a start date and a description. TeachExperience extends it with nothing new,
 * so career and case entries have the same shape. Every field starts null until set.
 */
package com.android.tanqin.bean;

import java.util.List;

/**
 * 老师的资料
 */
public class UserInfoEntity extends Entity {
	private String username;
	private String cover;
	private String phone;
	private String address;
	private String school;
	// 简介
	private String remark;
	// 教学类型编码的 JSON 数组
	private String teachType;
	// 授课地区编码的 JSON 数组
	private String teachArea;
	private Integer viewCount;
	private Integer studentCount;
	private String minPrice;
	private String maxPrice;
	// 教龄
	private Integer seniority;
	/**
	 * HeadResource here means the nested UserInfoEntity.HeadResource, which shadows the top-level
	 * class and carries the extra type field.
	 */
	private List<HeadResource> resource;
	// 个人履历
	private List<PersonProfile> teachExperience;
	// 授课案例
	private List<TeachExperience> caseExperience;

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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTeachType() {
		return teachType;
	}

	public void setTeachType(String teachType) {
		this.teachType = teachType;
	}

	/**
	 * Raw JSON array text of area codes; a caller parses it and may look each code up among the
	 * Area entries held in BaseApplication.mArea.
	 */
	public String getTeachArea() {
		return teachArea;
	}

	public void setTeachArea(String teachArea) {
		this.teachArea = teachArea;
	}

	/**
	 * The counts are boxed, so null until set; a screen unboxing them for text must check first.
	 */
	public Integer getViewCount() {
		return viewCount;
	}

	public void setViewCount(Integer viewCount) {
		this.viewCount = viewCount;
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

	public List<HeadResource> getResource() {
		return resource;
	}

	public void setResource(List<HeadResource> resource) {
		this.resource = resource;
	}

	public List<PersonProfile> getTeachExperience() {
		return teachExperience;
	}

	public void setTeachExperience(List<PersonProfile> teachExperience) {
		this.teachExperience = teachExperience;
	}

	/**
	 * Entries are TeachExperience, which declares nothing beyond PersonProfile, so each holds only
	 * a start date and a description.
	 */
	public List<TeachExperience> getCaseExperience() {
		return caseExperience;
	}

	public void setCaseExperience(List<TeachExperience> caseExperience) {
		this.caseExperience = caseExperience;
	}

	/**
	 * 图片或视频，type 为 video 时是视频
	 */
	public static class HeadResource extends com.android.tanqin.bean.HeadResource {
		/**
		 * Only the value "video" marks a video; any other value, or null, leaves the item treated
		 * as an image.
		 */
		private String type;

		/**
		 * Compare with "video".equals(getType()) so a null type counts as an image instead of
		 * throwing.
		 */
		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	/**
	 * 个人履历的一条
	 */
	public static class PersonProfile extends Entity {
		/**
		 * The start date is plain text whose format is whatever the server sends, so any parsing
		 * must match that.
		 */
		private String beginDate;
		private String description;

		public String getBeginDate() {
			return beginDate;
		}

		public void setBeginDate(String beginDate) {
			this.beginDate = beginDate;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}
	}

	/**
	 * 授课案例的一条（与履历同样是时间和说明）
	 */
	public static class TeachExperience extends PersonProfile {
	}

	/**
	 * 教学级别
	 */
	public static class Level extends Entity {
	}
}
