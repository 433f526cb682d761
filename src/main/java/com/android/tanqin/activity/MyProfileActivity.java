/*
 * Shows a fixed profile layout with a header. Only the back button is handled, and it finishes the
 * screen; initViews and initData do nothing.
 */
package com.android.tanqin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tanqin.base.BaseActivity;

public class MyProfileActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myprofile);
		initHeader();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myinfoback:
			this.finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void initViews() {

	}

	@Override
	public void initHeader() {

		mImageView = (ImageView) findViewById(R.id.myinfoback);
		mImageView.setOnClickListener(this);
		mLinearLayout = (LinearLayout) findViewById(R.id.search);
		mCenterTextView = (TextView) findViewById(R.id.titletext);
		mSaveTextView = (TextView) findViewById(R.id.save);
		// The text is set, but the view is made invisible below.
		mSaveTextView.setText("我的经历");
		mImageView.setVisibility(View.VISIBLE);
		mLinearLayout.setVisibility(View.GONE);
		mCenterTextView.setVisibility(View.VISIBLE);
		// The title comes from the mycourse string resource.
		mCenterTextView.setText(getResources().getString(R.string.mycourse));
		mSaveTextView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void initData() {

	}

}
