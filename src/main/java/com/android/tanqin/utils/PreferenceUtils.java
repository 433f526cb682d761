/*
 * Each getter and setter opens the default SharedPreferences through the application context and
 * reads or writes one key. Setters use commit, which writes to disk before returning and blocks
 * the calling thread until then.
 */
package com.android.tanqin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 类说明：保存设置的工具类。所有界面共用应用的默认设置文件，存入 null 即删除该键。
 */
public class PreferenceUtils {

	private static SharedPreferences prefs(Context context) {
		// With the application context, every caller gets the same preference file, whichever
		// Activity or Service it passes in.
		return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

	public static String getPrefString(Context context, String key, String defaultValue) {
		return prefs(context).getString(key, defaultValue);
	}

	public static void setPrefString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static int getPrefInt(Context context, String key, int defaultValue) {
		// getInt throws ClassCastException if the key holds another type, e.g. a value stored with
		// setPrefString.
		return prefs(context).getInt(key, defaultValue);
	}

	public static void setPrefInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
		return prefs(context).getBoolean(key, defaultValue);
	}

	public static void setPrefBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}
}
