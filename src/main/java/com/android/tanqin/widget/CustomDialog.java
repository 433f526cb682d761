/*
 * Builder collects a title, a message and two button labels with listeners; create() builds a new
 * CustomDialog, fills its layout and binds the buttons. A null title or message hides its view,
 * and a label of 0 hides its button. A button with a listener calls it with the dialog and
 * BUTTON_POSITIVE or BUTTON_NEGATIVE. A button with no listener just dismisses.
 */
package com.android.tanqin.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.tanqin.activity.R;

/**
 * 确认、取消两个按钮的对话框，标题和内容可选。按钮只调用监听，关闭由监听决定。
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.widget_custom_dialog);
	}

	/**
	 * 可以反复使用：每次 create() 都按当前的标题、内容和按钮新建一个对话框
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		/**
		 * String resource id for the label; 0 means no button.
		 */
		private int positiveText;
		private int negativeText;
		/**
		 * When null, the button only dismisses the dialog.
		 */
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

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

		public Builder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
			this.positiveText = textRes;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
			this.negativeText = textRes;
			this.negativeListener = listener;
			return this;
		}

		public CustomDialog create() {
			// Each call makes a fresh dialog, so the builder can be reused after its fields
			// change.
			CustomDialog dialog = new CustomDialog(context);
			TextView titleView = (TextView) dialog.findViewById(R.id.custom_dialog_title);
			TextView messageView = (TextView) dialog.findViewById(R.id.custom_dialog_message);
			titleView.setText(title);
			// GONE removes the view from layout, so no blank space is left.
			titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
			messageView.setText(message);
			messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
			bindButton(dialog, R.id.custom_dialog_positive, positiveText, positiveListener,
					DialogInterface.BUTTON_POSITIVE);
			bindButton(dialog, R.id.custom_dialog_negative, negativeText, negativeListener,
					DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		private void bindButton(final CustomDialog dialog, int id, int textRes,
				final DialogInterface.OnClickListener listener, final int which) {
			Button button = (Button) dialog.findViewById(id);
			// 0 is never a valid resource id, so it marks a button that was never set.
			if (textRes == 0) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(textRes);
			// A View.OnClickListener is used here, not a Dialog callback, so nothing closes the
			// dialog unless the listener calls dismiss.
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
		}
	}
}
