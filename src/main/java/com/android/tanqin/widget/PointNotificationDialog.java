/*
 * Builder sets the title, message and fade-in time, and create() puts them into the dialog's
 * layout. show() displays the dialog and then fades the content view from transparent to opaque
 * over duration milliseconds. A duration of 0 shows it at once.
 */
package com.android.tanqin.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.android.tanqin.activity.R;

/**
 * 获得积分的提示框：标题和积分（如“+5”），显示时按给定时长淡入。不自己关闭。
 */
public class PointNotificationDialog extends Dialog {
	/**
	 * Copied from the Builder in create() and read on every show().
	 */
	private int duration;

	public PointNotificationDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.widget_point_dialog);
		// With a transparent window background, only the layout's own drawing shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public void show() {
		super.show();
		// A new animation on each show, so every show fades in again.
		AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setDuration(duration);
		findViewById(R.id.point_dialog_content).startAnimation(fadeIn);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private int duration;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/** 淡入时长，毫秒 */
		public Builder setDuration(int duration) {
			this.duration = duration;
			return this;
		}

		public PointNotificationDialog create() {
			// The layout is inflated in the constructor, so the text views exist before they are
			// filled.
			PointNotificationDialog dialog = new PointNotificationDialog(context);
			((TextView) dialog.findViewById(R.id.point_dialog_title)).setText(title);
			((TextView) dialog.findViewById(R.id.point_dialog_message)).setText(message);
			// Builder is nested, so it can set this private field directly.
			dialog.duration = duration;
			return dialog;
		}
	}
}
