/*
 * Hosts the course-category list fragment in a frame container and opens the teacher, course,
 * price and system-setting screens from their entries. This activity is handed to the fragment's
 * constructor and handles the click ids listed in onClick.
 */
package com.android.tanqin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.fragments.SetCourseCategoryListFragment;

public class MyCourseInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private FrameLayout mCourseinfoContainer;

	private SetCourseCategoryListFragment mSetCourseCategoryListFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_courseinfo);
		initViews();
		initData();
	}

	@Override
	public void initViews() {
		mCourseinfoContainer = (FrameLayout) findViewById(R.id.courseinfo_container);
		// Built here with the application and this activity, then swapped into the container in
		// one committed transaction.
		mSetCourseCategoryListFragment = new SetCourseCategoryListFragment(
				mApplication, this, this);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.courseinfo_container, mSetCourseCategoryListFragment)
				.commit();

	}

	@Override
	public void initData() {

	}

	@Override
	public void initHeader() {

	}

	@Override
	public void onClick(View v) {
		// One Intent is reused, with its target class set for each id; back finishes without
		// starting anything, and unknown ids do nothing.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.teacherinfocontainer:
			intent.setClass(this, MyInitialSetting.class);
			startActivity(intent);
			break;
		case R.id.back:
			this.finish();
			break;
		case R.id.courseinfocontainer:
			intent.setClass(this, MyCourseInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.priceinfocontainer:
			intent.setClass(this, MyAccountActivity.class);
			startActivity(intent);
			break;
		case R.id.syssetting:
			intent.setClass(this, SystemSettingActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
