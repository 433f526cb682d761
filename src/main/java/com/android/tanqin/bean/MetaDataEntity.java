/*
 * App metadata describing teaching types in two shapes. One is a flat list for the home screen.
 * The other is named groups, each holding its own child list of the same TeachType class.
 * TeachType pairs a code with a display name. Both top-level lists stay null until set.
 */
package com.android.tanqin.bean;

import java.util.List;

/**
 * 应用元数据：教学类型
 */
public class MetaDataEntity extends Entity {
	// 首页的教学类型
	private List<TeachType> homeTeachType;
	// 分组的教学类型
	private List<TeachTypeContainer> teachTypes;

	public List<TeachType> getHomeTeachType() {
		return homeTeachType;
	}

	public void setHomeTeachType(List<TeachType> homeTeachType) {
		this.homeTeachType = homeTeachType;
	}

	public List<TeachTypeContainer> getTeachTypes() {
		return teachTypes;
	}

	public void setTeachTypes(List<TeachTypeContainer> teachTypes) {
		this.teachTypes = teachTypes;
	}

	/**
	 * 一个教学类型
	 */
	public static class TeachType extends Entity {
		private String code;
		private String name;

		/**
		 * This code is the value a screen matches against the codes found in the teachType JSON
		 * arrays of other entities.
		 */
		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * 一组教学类型
	 */
	public static class TeachTypeContainer extends Entity {
		private String name;
		private List<TeachType> child;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		/**
		 * Null until set, so a group with no children must be checked before iterating.
		 */
		public List<TeachType> getChild() {
			return child;
		}

		public void setChild(List<TeachType> child) {
			this.child = child;
		}
	}
}
