/*
 * Shows a toast for the system short or long duration. The call must come from a thread with a
 * Looper, normally the main thread.
 */
package com.android.tanqin.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 类说明：提示工具类
 */
public class ToastUtils {

	public static void showShort(Context context, CharSequence message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showLong(Context context, CharSequence message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
