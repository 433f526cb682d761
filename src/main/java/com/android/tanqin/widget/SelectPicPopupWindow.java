/*
 * Inflates the menu layout into a full-width, focusable PopupWindow. The camera and album rows
 * share the caller's listener, which tells them apart by view id; cancel dismisses directly.
 */
package com.android.tanqin.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.android.tanqin.activity.R;

/**
 * 选择头像来源的弹出菜单：拍照（R.id.takepicture）、从相册选择（R.id.albumselect）交给调用者的监听，取消只关闭菜单
 */
public class SelectPicPopupWindow extends PopupWindow {

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(LayoutInflater.from(context).inflate(R.layout.widget_select_pic_popup, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		View view = getContentView();
		// These rows do not dismiss the popup; the caller's listener must call dismiss if the menu
		// should close.
		view.findViewById(R.id.takepicture).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.albumselect).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.select_pic_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// 有背景时点菜单外面也会关闭
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
	}
}
