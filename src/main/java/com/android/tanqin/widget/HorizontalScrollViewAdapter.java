/*
 * Turns a list of drawable resource ids into square, centre-cropped ImageViews for
 * MyHorizontalScrollView, and reuses a passed-in view when one is given.
 */
package com.android.tanqin.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * MyHorizontalScrollView 的适配器：每项是一张图片资源的缩略图
 */
public class HorizontalScrollViewAdapter extends BaseAdapter {
	protected Context mContext;
	protected List<Integer> mDatas;

	public HorizontalScrollViewAdapter(Context context, List<Integer> datas) {
		this.mContext = context;
		this.mDatas = datas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the resource id, boxed as Integer.
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused view must be an ImageView made here, or the cast fails.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			// 80 dp, truncated; e.g. at density 2 this is 160 px.
			int size = (int) (80 * mContext.getResources().getDisplayMetrics().density);
			imageView = new ImageView(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			// Margins are raw pixels, not dp.
			params.setMargins(4, 4, 4, 4);
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// Set on both new and reused views so that a reused view shows the right image.
		imageView.setImageResource(mDatas.get(position));
		return imageView;
	}
}
