/*
 * A plain HorizontalScrollView with the constructors needed for code and for XML inflation; it
 * adds no behaviour of its own.
 */
package com.android.tanqin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动条（作业列表的横条）
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

	public CustomHorizontalScrollView(Context context) {
		super(context);
	}

	public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
