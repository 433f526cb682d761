/*
 * A dialog offering two ways to pick a picture: opening the album or taking a photo. Each option
 * hands the owning activity to PhotoUtils and then closes the dialog.
 */
package com.android.tanqin.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.tanqin.activity.R;
import com.android.tanqin.utils.PhotoUtils;

public class ChoosePictureDialog extends Dialog{
		
		private TextView openalum;
		private Activity mActivtiy;
		private TextView takepicture;
		/**
		 * This constructor leaves mActivtiy null, so both click handlers pass null to PhotoUtils.
		 * Only the Activity constructor sets it.
		 */
		public ChoosePictureDialog(Context context){
			super(context);
		}
		public ChoosePictureDialog(Activity activtiy){
			super(activtiy);//以 Activity 作为这个 dialog 的 context
			this.mActivtiy = activtiy;
		}
		
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The views are looked up only after setContentView, since findViewById searches the
			// inflated add_photo_dialog layout.
			setContentView(R.layout.add_photo_dialog);
			setTitle("选择图片");
			this.openalum = (TextView)findViewById(R.id.choosealum);
			this.openalum.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PhotoUtils.openAlbum(mActivtiy);
					ChoosePictureDialog.this.dismiss();
				}
			});

			this.takepicture = (TextView)findViewById(R.id.takepicture);
			this.takepicture.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PhotoUtils.takePicture(mActivtiy);
					ChoosePictureDialog.this.dismiss();
				}
			});
		}
		@Override
		protected void onStop() {
			Log.d("TAG", "+++++++++++++++++++++++++++");
		}
		

	}
