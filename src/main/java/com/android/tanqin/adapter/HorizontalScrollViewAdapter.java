/*
 * Adds no behaviour: the constructor passes the context and the integer list straight to the
 * widget adapter it extends.
 */
package com.android.tanqin.adapter;

import android.content.Context;

import java.util.List;

/**
 * 与 widget.HorizontalScrollViewAdapter 相同，作业界面以这个名字引用
 */
public class HorizontalScrollViewAdapter extends com.android.tanqin.widget.HorizontalScrollViewAdapter {

	public HorizontalScrollViewAdapter(Context context, List<Integer> datas) {
		super(context, datas);
	}
}
