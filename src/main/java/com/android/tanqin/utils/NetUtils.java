/*
 * Reads the active network from ConnectivityManager. A missing manager, no active network, or a
 * network not yet connected all count as no connection. The Wi-Fi and mobile checks compare
 * getConnectedType, which is -1 in those cases, so both return false then.
 */
package com.android.tanqin.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 类说明：网络状态工具类
 */
public class NetUtils {

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getSystemService can return null, which is mapped to no network.
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		return getConnectedType(context) == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isMobileConnected(Context context) {
		return getConnectedType(context) == ConnectivityManager.TYPE_MOBILE;
	}

	/**
	 * 当前连接的类型（ConnectivityManager.TYPE_*），没有连接时为 -1
	 */
	public static int getConnectedType(Context context) {
		NetworkInfo info = activeNetwork(context);
		// -1 matches no ConnectivityManager.TYPE_* constant, so the type checks fail when there is
		// no connection.
		return info != null && info.isConnected() ? info.getType() : -1;
	}
}
