/*
 * Shows the all-courses list alone by adding a CourseAllFragment, built with its no-argument
 * constructor, to the window's root content container; the BaseActivity hooks are left empty.
 */
package com.android.tanqin.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.fragments.CourseAllFragment;

public class MyCourseActivity1 extends BaseActivity{

	CourseAllFragment mFragment;
	FragmentActivity mFragmentActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_courseinfo_step2_fragment);
		init();
	}
	@Override
	public void initViews() {
		
	}
	
	public void init(){
		mFragment=new CourseAllFragment();
		mFragmentActivity=this;
		// android.R.id.content is the platform's root content view, so the fragment is placed over
		// the inflated layout rather than inside one of its views.
		mFragmentActivity.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, mFragment).commit();
	}
	@Override
	public void initData() {
		
	}
	@Override
	public void initHeader() {
		
	}
	@Override
	public void onClick(View v) {
		
	}

}
