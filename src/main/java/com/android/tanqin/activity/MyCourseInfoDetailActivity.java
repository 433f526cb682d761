/*
 * Shows the teacher record held in mApplication.mTeacherDetailList (cover image, username and
 * phone) and acts as a menu whose rows open other activities. initViews must run before initData,
 * since initData attaches listeners to, and fills, the views that initViews looks up. The course
 * row passes the extra "type" set to "type", which MyCourseInfoCategorylistActivity reads to show
 * its back arrow.
 */
package com.android.tanqin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tanqin.R;
import com.android.tanqin.base.BaseActivity;

public class MyCourseInfoDetailActivity extends BaseActivity implements View.OnClickListener {
	ImageView mImageView;
	private RelativeLayout courseinfocontainer;
	private RelativeLayout priceinfocontainer;
	private RelativeLayout teacherinfocontainer;
	private RelativeLayout identifycontainer;
	private RelativeLayout syssetting;
	public ImageView teacherhead;
	public TextView mTeacherName;
	public TextView mPhonenumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_courseinfo);
		initViews();
		initData();
	}

	@Override
	public void initViews() {
		mImageView = (ImageView) findViewById(R.id.myinfoback);
		// The back arrow is hidden here even though initData still attaches the click listener.
		mImageView.setVisibility(View.INVISIBLE);
		courseinfocontainer = (RelativeLayout) findViewById(R.id.courseinfocontainer);
		priceinfocontainer = (RelativeLayout) findViewById(R.id.priceinfocontainer);
		teacherinfocontainer = (RelativeLayout) findViewById(R.id.teacherinfocontainer);
		identifycontainer =  (RelativeLayout) findViewById(R.id.identifycontainer);
		syssetting=  (RelativeLayout) findViewById(R.id.syssetting);

		teacherhead = (ImageView) findViewById(R.id.teacherhead);
		mTeacherName = (TextView) findViewById(R.id.teahcername);
		mPhonenumber = (TextView) findViewById(R.id.phonenumber);

	}

	@Override
	public void initData() {
		mImageView.setOnClickListener(this);
		courseinfocontainer.setOnClickListener(this);
		priceinfocontainer.setOnClickListener(this);
		teacherinfocontainer.setOnClickListener(this);
		identifycontainer.setOnClickListener(this);
		syssetting.setOnClickListener(this);

		// mApplication.mTeacherDetailList is read without a check, so it must be filled before
		// this activity starts.
		imageLoader.displayImage(mApplication.mTeacherDetailList.getCover(), teacherhead, options, animateFirstListener);
		mTeacherName.setText(mApplication.mTeacherDetailList.getUsername());
		// The phone number is shown after the "账号:" label prefix.
		mPhonenumber.setText("账号:"+mApplication.mTeacherDetailList.getPhone());
		
	}

	@Override
	public void initHeader() {
	}

	@Override
	public void onClick(View view) {
		// A new Intent is made for each click but used only by the branches that call setClass.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.teacherinfocontainer:
			intent.setClass(this,MyInitialSetting.class);
			startActivity(intent);
			break;
		case R.id.back:
			finish();
			break;
		case R.id.courseinfocontainer:
			intent.setClass(this,MyCourseInfoCategorylistActivity.class);
			// This extra tells the course list screen to show its back arrow.
			intent.putExtra("type","type");
			startActivity(intent);
			break;
		case R.id.priceinfocontainer:
			intent.setClass(this,MyAccountActivity.class);
			startActivity(intent);
			break;
		case R.id.syssetting:
			intent.setClass(this,SystemSettingActivity.class);
			startActivity(intent);
			break;
		}
	}

	

}
