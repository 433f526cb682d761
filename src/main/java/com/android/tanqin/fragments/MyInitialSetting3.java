/*
 * Course-level screen that only shows a header. The header has a back arrow that closes the
 * activity and a fixed title, with the search area hidden and the save text invisible. onCreate
 * reads the "teachmode" extra sent by MyInitialSetting2 after initViews and initData, and then
 * builds the header.
 */
package com.android.tanqin.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tanqin.activity.R;
import com.android.tanqin.base.BaseActivity;

import java.util.HashMap;

public class MyInitialSetting3 extends BaseActivity implements View.OnClickListener {

	private HashMap<String, Button> hashbtn = new HashMap<String, Button>();
	private String teachmode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setcourselevel);
		
		initViews();
		initData();
		teachmode = getIntent().getStringExtra("teachmode");
		 initHeader();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myinfoback:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void initViews() {
		
	}

	@Override
	public void initData() {
		
	}

	public void revertStatus(Button btn, Button currbtn, String currentKey,
			String clickKey) {

		}

	public void setInputClickble(){
		
	}

	@Override
	public void initHeader() {
		// These header fields are inherited from BaseActivity. The back arrow routes to onClick,
		// whose myinfoback case finishes the activity.
		mImageView = (ImageView) findViewById(R.id.myinfoback);
		mImageView.setOnClickListener(this);
		mLinearLayout = (LinearLayout) findViewById(R.id.search);
		mCenterTextView = (TextView) findViewById(R.id.titletext);
		mCenterTextView.setText("授课级别");
		mSaveTextView=(TextView) findViewById(R.id.save);
		mImageView.setVisibility(View.VISIBLE);
		mLinearLayout.setVisibility(View.GONE);
		mCenterTextView.setVisibility(View.VISIBLE);
		mSaveTextView.setVisibility(View.INVISIBLE);
	}
}
