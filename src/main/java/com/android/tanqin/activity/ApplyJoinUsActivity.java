package com.android.tanqin.activity;

import android.os.Bundle;

import com.android.tanqin.base.BaseWebActivity;

/**
 * Shows the "申请加入" page in the web view supplied by BaseWebActivity.
 */
public class ApplyJoinUsActivity extends BaseWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showPage("http://cdn.example/apply_join_us.html", "申请加入");
	}

	@Override
	public void initHeader() {
	}
}
