/*
 * Lets the user enter a trial-lesson price that is kept as TyPrice in the course entity shared on
 * the application object. initData fills the field from the entity, and the back arrow stores the
 * typed text and closes the screen, but it refuses to leave while the field is empty.
 */
package com.android.tanqin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.utils.ToastUtils;

public class MyCourseInfoExperienceActivity extends BaseActivity implements View.OnClickListener{
	ImageView mImageView;
	EditText experienceprice;
	String experiencepriceStr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_courseinfo_setprice_fragment);
		initViews();	
		initData();
		initHeader();
	}

	@Override
	public void initViews(){
		mImageView = (ImageView) findViewById(R.id.myinfoback);
		mImageView.setVisibility(View.VISIBLE);
		experienceprice = (EditText) findViewById(R.id.experienceprice);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.myinfoback:
				// The text is stored exactly as typed, with no trimming or number check, so " " is
				// accepted. An empty field keeps the screen open with a toast.
				experiencepriceStr = experienceprice.getText().toString();
				if (experiencepriceStr != null && !experiencepriceStr.equals("")){
					mApplication.mCourseDetailEntity.setTyPrice(experiencepriceStr);
					finish();
				}else{
					ToastUtils.showShort(this, "请输入体验价格");
				}
				break;
		}
	}
	public void changeStatus(String Str){
		
	}
	@Override
	public void initHeader() {
		// Sets the title and hides the save text without giving it a listener, so the back arrow
		// is the only control here that stores the price.
		mImageView = (ImageView)findViewById(R.id.myinfoback);
		mImageView.setOnClickListener(this);
		mLinearLayout = (LinearLayout)findViewById(R.id.search);
		mCenterTextView = (TextView) findViewById(R.id.titletext);
		mSaveTextView = (TextView) findViewById(R.id.save);
		
		mImageView.setVisibility(View.VISIBLE);
		mLinearLayout.setVisibility(View.GONE);
		mLinearLayout.setOnClickListener(this);
		mCenterTextView.setVisibility(View.VISIBLE);
		mCenterTextView.setText("设置体验课价格");
		mSaveTextView.setVisibility(View.INVISIBLE);
		mSaveTextView.setText("添加");
		mSaveTextView.setTextColor(getResources().getColor(R.color.red));
	}

	@Override
	public void initData() {
		mImageView.setOnClickListener(this);
		// A null price leaves the layout's own text; any other value, even an empty string, is
		// copied in as it is.
		if (mApplication.mCourseDetailEntity.getTyPrice() != null){
			experienceprice.setText(mApplication.mCourseDetailEntity.getTyPrice());
		}
	}
}
