/*
 * Holds one income or withdrawal record with its text, amount, type code and time, all read and
 * written through getters and setters.
 */
package com.android.tanqin.bean;

/**
 * 收支明细的一条（字段名即接口的 JSON 键）
 */
public class AccountDetail extends Entity {
	// 说明
	private String title;
	// 金额（元）
	private String amount;
	// 1 收入，2 提现
	private String type;
	// 时间（毫秒）
	private Long createTime;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Boxed, so the value is null when the record has no time; unboxing it for date formatting
	 * would then throw.
	 */
	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
}
