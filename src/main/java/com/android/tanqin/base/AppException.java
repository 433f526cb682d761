/*
 * Checked exception for failed API calls that can keep the underlying cause.
 */
package com.android.tanqin.base;

/**
 * 类说明：访问接口失败（网络不通、回复不可读或接口拒绝）
 */
public class AppException extends Exception {

	public AppException(String message) {
		super(message);
	}

	public AppException(String message, Throwable cause) {
		super(message, cause);
	}
}
