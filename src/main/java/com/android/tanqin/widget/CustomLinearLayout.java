/*
 * Builds every adapter row as a child in one pass, without recycling, so the list takes its full
 * height inside a ScrollView. Nothing watches the adapter, so call setCustomAdapter again after
 * the data changes.
 */
package com.android.tanqin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 放在 ScrollView 里、不滚动的列表：按适配器一次排出所有行
 */
public class CustomLinearLayout extends LinearLayout {

	/** 行数变化后由界面重新调用 setCustomAdapter */
	public interface LinearLayoutInsertView {
		public void insertView();
	}

	public CustomLinearLayout(Context context) {
		super(context);
	}

	public CustomLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 去掉原有的行，再加入适配器的每一行
	 */
	public void setCustomAdapter(BaseAdapter adapter) {
		removeAllViews();
		// A null convertView makes the adapter build a new view for every row.
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
	}
}
