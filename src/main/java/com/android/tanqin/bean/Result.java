/*
 * Status block of a server reply: error code, message, extra detail and timestamp, with plain
 * getters and setters.
 */
package com.android.tanqin.bean;

/**
 * 接口回复的 result 部分
 */
public class Result extends Entity {
	// "0" 为成功
	private String errCode;
	private String errMsg;
	private String errExtra;
	// 秒
	private Integer timestamp;

	/**
	 * Comparing with "0".equals(getErrCode()) treats a null code as failure instead of throwing.
	 */
	public String getErrCode() {
		return errCode;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public String getErrExtra() {
		return errExtra;
	}

	public void setErrExtra(String errExtra) {
		this.errExtra = errExtra;
	}

	/**
	 * Seconds, so multiply by 1000L before using as milliseconds; with a long factor,
	 * 1,500,000,000 s gives 1,500,000,000,000 ms without int overflow.
	 */
	public Integer getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Integer timestamp) {
		this.timestamp = timestamp;
	}
}
