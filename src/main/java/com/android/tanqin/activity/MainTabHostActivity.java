/*
 * A tab bar whose TABS and SCREENS arrays are parallel. A click marks only the clicked tab as
 * selected and starts the activity at the same index. The home tab is clicked in code on a fresh
 * start, but not when the activity is recreated from saved state.
 */
package com.android.tanqin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.tanqin.base.BaseActivity;

/**
 * 主界面的标签栏：首页、订单、作业、课程、设置，每个标签打开各自的界面，首页最先打开
 */
public class MainTabHostActivity extends BaseActivity {

	/**
	 * The order must match SCREENS, because index i of one pairs with index i of the other.
	 */
	static final int[] TABS = { R.id.tab_home, R.id.tab_course, R.id.tab_homework,
			R.id.tab_courseinfo, R.id.tab_setting };

	static final Class<?>[] SCREENS = { HomeActivity.class, MyCourseActivity.class,
			HomeWorkActivity.class, MyCourseInfoCategorylistActivity.class, SettingActivity.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_tab);
		initViews();
		if (savedInstanceState == null) {
			onClick(findViewById(R.id.tab_home));
		}
	}

	@Override
	public void initViews() {
		for (int id : TABS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void initData() {
	}

	@Override
	public void initHeader() {
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TABS.length; i++) {
			TextView tab = (TextView) findViewById(TABS[i]);
			tab.setSelected(TABS[i] == v.getId());
			if (TABS[i] == v.getId()) {
				startActivity(new Intent(this, SCREENS[i]));
			}
		}
	}
}
