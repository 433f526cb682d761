package com.android.tanqin.activity;

import android.os.Bundle;

import com.android.tanqin.base.BaseWebActivity;

/**
 * Shows the "为什么加入我们" page in the web view supplied by BaseWebActivity.
 */
public class WhyJoinUsActivity extends BaseWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showPage("http://cdn.example/why_join_us.html", "为什么加入我们");
	}

	@Override
	public void initHeader() {
	}
}
