package com.android.tanqin.utils;

/**
 * 类说明：字符串工具类
 */
public class StringUtils {

	/**
	 * 没有内容（null 或 ""）时为 true
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
