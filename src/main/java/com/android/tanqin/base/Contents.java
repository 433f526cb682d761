package com.android.tanqin.base;

/**
 * Fixed keys naming each order list (all, awaiting confirmation, ongoing, finished); compare
 * them with equals, not ==.
 */
public class Contents {
	// 订单列表的分类
	public static final String HM = "home";
	public static final String ZH = "zonghe";
	public static final String XW = "xinwen";
	public static final String YL = "yule";
	public static final String TY = "tiyu";
	/**
	 * 商务合作联系方式
	 */
	public static final String BUSINESSMOBILE = "40000000";

}
