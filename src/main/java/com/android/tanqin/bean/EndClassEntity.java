/*
 * Private string fields for order id, class number and token, with no accessors.
 */
package com.android.tanqin.bean;

public class EndClassEntity extends Entity {
	/**
	 * 订单编号
	 */
	private String orderId;
	/**
	 * 课时数量
	 */
	private String classNumber;
	/**
	 * 用户id字段
	 */
	private String token;

}
