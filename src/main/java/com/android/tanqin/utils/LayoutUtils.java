/*
 * Static helpers for screen size and layout parameters, all sharing class-level state built when
 * the class loads. The window manager comes from the application instance, and each call writes
 * into the same static fields rather than returning fresh objects.
 */
package com.android.tanqin.utils;

import android.app.Application;
import android.content.Context;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import com.android.tanqin.base.BaseApplication;

public class LayoutUtils {
	private static Application app = BaseApplication.getInstance();
	private static int[] metrics = new int[2];
	/**
	 * This dereferences app, so BaseApplication.getInstance() must return a non-null instance
	 * before this class is first used.
	 */
	private static WindowManager wm = (WindowManager)app.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	private static LinearLayout.LayoutParams linearlayoutParams;
	private static RelativeLayout.LayoutParams relativelayoutParams;
	private static TableLayout.LayoutParams tablelayoutParams;
	private static FrameLayout.LayoutParams framelayoutParams;
	private static AbsoluteLayout.LayoutParams absolutelayoutParams;

	/**
	 * @return the screen metrics, unit is px
	 */
	public static int[] getMetrics(){
		// Both sizes are written into the one static array, so every caller gets the same array
		// object. An array kept from an earlier call changes when this runs again.
		metrics[0] = wm.getDefaultDisplay().getWidth();
		metrics[1] = wm.getDefaultDisplay().getHeight();
		return metrics;
	}
	
	public static void getDesity(){
	}
	
	public static LinearLayout.LayoutParams buildLinearLayout(Context context,float vertical,float herizon){
		getMetrics();
		linearlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		return linearlayoutParams;
	}
}
