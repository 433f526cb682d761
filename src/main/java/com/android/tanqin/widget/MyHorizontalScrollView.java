/*
 * initDatas fills a horizontal LinearLayout from the adapter, gives each item a click listener
 * that knows its position, and reports item 0. onScrollChanged finds the first item whose right
 * edge is past the scroll offset and passes it to notifyCurrent. notifyCurrent reports only when
 * the index changes. mCurrentIndex holds the last index reported, and -1 means none has been
 * reported yet.
 */
package com.android.tanqin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向缩略图条：按适配器排出各项，滚动时报告最左边露出的一项，点击时报告被点的一项
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	/** 最左边露出的一项变了 */
	public interface CurrentImageChangeListener {
		void onCurrentImgChanged(int position, View viewIndicator);
	}

	/** 某一项被点击 */
	public interface OnItemClickListener {
		void onClick(View view, int pos);
	}

	private LinearLayout mContainer;
	private CurrentImageChangeListener mListener;
	private OnItemClickListener mOnClickListener;
	/**
	 * initDatas resets this to -1 so its first report always fires.
	 */
	private int mCurrentIndex = -1;

	public MyHorizontalScrollView(Context context) {
		super(context);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCurrentImageChangeListener(CurrentImageChangeListener listener) {
		this.mListener = listener;
	}

	public void setOnItemClickListener(OnItemClickListener onClickListener) {
		this.mOnClickListener = onClickListener;
	}

	/**
	 * 用适配器的每一项建出缩略图条，并报告第一项为当前项
	 */
	public void initDatas(HorizontalScrollViewAdapter adapter) {
		// The container is found or created once, and later initDatas calls reuse it.
		if (mContainer == null) {
			// 布局里给了横向 LinearLayout 就用它，否则自己建一个
			if (getChildCount() > 0 && getChildAt(0) instanceof LinearLayout) {
				mContainer = (LinearLayout) getChildAt(0);
			} else {
				mContainer = new LinearLayout(getContext());
				mContainer.setOrientation(LinearLayout.HORIZONTAL);
				addView(mContainer);
			}
		}
		mContainer.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A final copy per iteration, so each click listener keeps its own index.
			final int position = i;
			View view = adapter.getView(i, null, mContainer);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnClickListener != null) {
						mOnClickListener.onClick(v, position);
					}
				}
			});
			mContainer.addView(view);
		}
		// With an empty adapter, notifyCurrent(0) is out of range and nothing is reported.
		mCurrentIndex = -1;
		notifyCurrent(0);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mContainer == null) {
			return;
		}
		for (int i = 0; i < mContainer.getChildCount(); i++) {
			// A right edge beyond the scroll offset means the item still shows at the left. E.g.
			// with 100 px items and l = 150, item 0 ends at 100 and item 1 ends at 200, so index 1
			// is reported.
			if (mContainer.getChildAt(i).getRight() > l) {
				notifyCurrent(i);
				return;
			}
		}
	}

	private void notifyCurrent(int index) {
		// Repeats and indexes past the last child are skipped.
		if (index == mCurrentIndex || index >= mContainer.getChildCount()) {
			return;
		}
		mCurrentIndex = index;
		if (mListener != null) {
			mListener.onCurrentImgChanged(index, mContainer.getChildAt(index));
		}
	}
}
