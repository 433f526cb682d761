/*
 * Converts dp to pixels with the display density and rounds to the nearest pixel; e.g. 3 dp at
 * density 1.5 gives 4.5 + 0.5 = 5.
 */
package com.android.tanqin.video;

import android.content.Context;

/**
 * 类说明：dp 与像素的换算
 */
public class DensityUtil {

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
