/*
 * Formats amount strings to two decimals, gives dates as yyyy-MM-dd, and counts days between two
 * such dates. Each call builds its own SimpleDateFormat, so no formatter instance is shared
 * between threads.
 */
package com.android.tanqin.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 类说明：格式化金额和日期的工具类。日期的格式为 yyyy-MM-dd。
 */
public class Utility {

	private static final String DATE_FORMAT = "yyyy-MM-dd";

	/**
	 * 金额保留两位小数，如 "100" 为 "100.00"；没有金额时为 "0.00"，不是数字时原样返回
	 */
	public static String formatDuobleStr(String str) {
		if (str == null || str.trim().length() == 0) {
			return "0.00";
		}
		try {
			// Locale.US keeps '.' as the decimal point; e.g. " 3.456 " is trimmed and rounded to
			// "3.46".
			return String.format(Locale.US, "%.2f", Double.parseDouble(str.trim()));
		} catch (NumberFormatException e) {
			// Text that is not a number comes back unchanged and untrimmed.
			return str;
		}
	}

	/**
	 * 今天的日期
	 */
	public static String getStringDate() {
		return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
	}

	/**
	 * 某一时刻（毫秒）的日期
	 */
	public static String getStringDate(Long time) {
		// A null time gives "", not today's date.
		if (time == null) {
			return "";
		}
		return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date(time));
	}

	/**
	 * 两个日期之间的天数（后者减前者）；有一个不是日期时为 0
	 */
	public static long getDays(String earlier, String later) {
		if (earlier == null || later == null) {
			return 0;
		}
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
		try {
			// Both dates parse as local midnight. A later date before the earlier one gives a
			// negative count.
			long millis = format.parse(later).getTime() - format.parse(earlier).getTime();
			// Integer division truncates toward zero, so any part-day remainder is dropped.
			return millis / (24L * 60 * 60 * 1000);
		} catch (ParseException e) {
			return 0;
		}
	}
}
