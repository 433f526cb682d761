/*
 * Lets the user edit the price kept as smPrice on the application's course detail entity. initData
 * fills the field from it when it is non-empty. Tapping back writes the field's text back, even
 * when the text is empty, and then finishes, so leaving through that button is what saves the
 * value.
 */
package com.android.tanqin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tanqin.base.BaseActivity;

/**     
 *  
 * 课程设置上门费
 */
public class MyCourseInfoTeacherAttendPriceActivity extends BaseActivity {
	EditText inputcontent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_courseinfo_courseprice_teacherattend_edit);
		initViews();
		initData();
		initHeader();
	}

	@Override
	public void initViews() {
		inputcontent = (EditText) findViewById(R.id.smprice);
	}

	@Override
	public void initData() {
		if (mApplication.mCourseDetailEntity.getSmPrice() != null
				&& !mApplication.mCourseDetailEntity.getSmPrice().equals("")) {
			inputcontent.setText(mApplication.mCourseDetailEntity.getSmPrice());
		}
	}

	@Override
	public void onClick(View v) {
		// The base class's handling runs first, before the save-on-back step below.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.myinfoback:
			// Only the header back button stores the value; the save view is hidden in initHeader.
			mApplication.mCourseDetailEntity.setSmPrice(inputcontent.getText()
					.toString());
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void initHeader() {
		mImageView = (ImageView) findViewById(R.id.myinfoback);
		mImageView.setOnClickListener(this);
		mLinearLayout = (LinearLayout) findViewById(R.id.search);
		mCenterTextView = (TextView) findViewById(R.id.titletext);
		mCenterTextView.setText("设置上门费");
		mSaveTextView = (TextView) findViewById(R.id.save);
		mImageView.setVisibility(View.VISIBLE);
		mLinearLayout.setVisibility(View.GONE);
		mCenterTextView.setVisibility(View.VISIBLE);
		mSaveTextView.setVisibility(View.INVISIBLE);
	}

}
