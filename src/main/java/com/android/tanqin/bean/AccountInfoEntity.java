/*
 * Account summary that keeps balance and total income as strings exactly as received, so they must
 * be parsed before any arithmetic.
 */
package com.android.tanqin.bean;

/**
 * 我的账户
 */
public class AccountInfoEntity extends Entity {
	// 可提现余额（元）
	private String balance;
	// 累计收入（元）
	private String totalIncome;

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getTotalIncome() {
		return totalIncome;
	}

	public void setTotalIncome(String totalIncome) {
		this.totalIncome = totalIncome;
	}
}
