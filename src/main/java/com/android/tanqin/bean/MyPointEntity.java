/*
 * Holds a user's total points and today's points as boxed Integers, each null until set. Unboxing
 * an unset value throws NullPointerException.
 */
package com.android.tanqin.bean;

/**
 * 我的积分实体类
 * 
 */
public class MyPointEntity extends Entity {
	/**
	 * 积分总分
	 */
	private Integer totalPoint;
	/**
	 * 今日积分
	 */
	private Integer dayPoint;

	public Integer getTotalPoint() {
		return totalPoint;
	}

	public void setTotalPoint(Integer totalPoint) {
		this.totalPoint = totalPoint;
	}

	public Integer getDayPoint() {
		return dayPoint;
	}

	public void setDayPoint(Integer dayPoint) {
		this.dayPoint = dayPoint;
	}

}
