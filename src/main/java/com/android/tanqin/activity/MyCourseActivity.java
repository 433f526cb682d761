/*
 * Shows the user's orders in four tabs. It swaps four course fragments in a FrameLayout and slides
 * an underline cursor below the tab headers. onCreate binds the header, then the tab views, then
 * measures the screen in initWidth, and only then runs initData, which needs the cursor offsets
 * computed there. Tab clicks go through MyClickListener, which animates the cursor from the
 * current tab to the chosen one and replaces the fragment. currPosition records which tab the
 * cursor sits under, so each animation can start from there.
 */
package com.android.tanqin.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.fragments.CourseAllFragment;
import com.android.tanqin.fragments.CourseFinishedFragment;
import com.android.tanqin.fragments.CourseGoingFragment;
import com.android.tanqin.fragments.CourseWaitpayFragment;

import java.util.ArrayList;

public class MyCourseActivity extends BaseActivity {
	private ArrayList<CourseFragment> list = null;
	private ImageView iv_bottom_line;
	private TextView zh, xw, yl, ty;
	private Resources resources;
	/**
	 * Cursor offsets in pixels for tabs 1, 2 and 3, computed by initWidth; tab 0 sits at offset 0.
	 */
	private int first = 0;
	private int second = 0;
	private int third = 0;
	/**
	 * Index of the tab the cursor currently sits under, from 0 to 3; set by pageChangeStatus and
	 * by initData.
	 */
	private int currPosition = 0;
	private FrameLayout mFrameLayout;
	private CourseAllFragment mCourseAllFragment;
	private CourseFinishedFragment mCourseFinishedFragment;
	private CourseGoingFragment mCourseGoingFragment;
	private CourseWaitpayFragment mCourseWaitpayFragment;

	Intent mIntent;
	String mOpenType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course);
		mIntent = getIntent();
		// A value of "3" opens the screen directly on the awaiting-payment tab.
		mOpenType = mIntent.getStringExtra("mOpenType");
		
		initHeader();

		initViews();
		// Must run before initData, which animates the cursor to first; until this call, first is
		// still 0.
		initWidth();
		initData();
	 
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
		mFrameLayout = (FrameLayout) findViewById(R.id.course_fragment_content);
		iv_bottom_line = (ImageView) findViewById(R.id.iv_bottom_line);
		zh = (TextView) findViewById(R.id.zh);
		xw = (TextView) findViewById(R.id.xw);
		yl = (TextView) findViewById(R.id.yl);
		ty = (TextView) findViewById(R.id.ty);

		// Indexes 0 to 3 match the cases in MyClickListener: all, awaiting payment, ongoing and
		// finished.
		zh.setOnClickListener(new MyClickListener(0));
		xw.setOnClickListener(new MyClickListener(1));
		yl.setOnClickListener(new MyClickListener(2));
		ty.setOnClickListener(new MyClickListener(3));
	}

	@Override
	public void initData() {
		// The four fragments are created once and reused; each tab click puts one of these same
		// instances into the container.
		mCourseAllFragment = new CourseAllFragment(mApplication, this, this);
		mCourseWaitpayFragment = new CourseWaitpayFragment(mApplication, this, this);
		mCourseGoingFragment = new CourseGoingFragment(mApplication, this, this);
		mCourseFinishedFragment = new CourseFinishedFragment(mApplication, this, this);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		
		// Index 1 is the awaiting-payment tab in MyClickListener, so currPosition is set to 1 here
		// to match where the cursor ends.
		if (mOpenType != null && mOpenType.equals("3")) {
				ft.replace(R.id.course_fragment_content, mCourseWaitpayFragment).commit();
	
			TranslateAnimation ta = new TranslateAnimation(0, first, 0, 0);
			// 游标从起始位置沿X轴移动到first，Y轴不发生位移
			ta.setDuration(300);// 持续300毫秒
			ta.setFillAfter(true);// 动画结束后保持在终点位置
			currPosition = 1;
			iv_bottom_line.startAnimation(ta);
		}else {
			ft.replace(R.id.course_fragment_content, mCourseAllFragment).commit();
		}
	}

	@Override
	public void initHeader() {
		mImageView = (ImageView) findViewById(R.id.myinfoback);
		mImageView.setOnClickListener(this);
		mLinearLayout = (LinearLayout) findViewById(R.id.search);
		mCenterTextView = (TextView) findViewById(R.id.titletext);
		mSaveTextView = (TextView) findViewById(R.id.save);
		mImageView.setVisibility(View.VISIBLE);
		mLinearLayout.setVisibility(View.GONE);
		mCenterTextView.setVisibility(View.VISIBLE);
		mCenterTextView.setText("我的订单");
		mSaveTextView.setVisibility(View.INVISIBLE);
	}

	/**
	 * 根据屏幕宽度计算游标的位移量
	 */
	private void initWidth() {
		// 获取当前游标的宽度
		int lineWidth = iv_bottom_line.getLayoutParams().width;
		// The line width is only logged; the offsets below depend on the screen width alone.
		Log.d("lineWidth ", lineWidth + "");

		// 计算屏幕的宽度
		DisplayMetrics dm = new DisplayMetrics();
		// 获取手机的分辨率
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		resources = getResources();

		// 每个标签占屏幕宽度的四分之一
		first = width / 4;
		// For example, a width of 1080 gives first 270, second 540 and third 810; integer division
		// drops remainders, so 1081 also gives 270.
		second = (width / 4) * 2;
		third = (width / 4) * 3;
	}

	/**
	 * Keeps the fixed tab index given at construction and handles clicks on that tab.
	 */
	class MyClickListener implements View.OnClickListener {
		private int index = 0;

		public MyClickListener(int position) {
			index = position;
		}

		@Override
		public void onClick(View v) {
			// 动画
			pageChangeStatus(index);

			// The fragment swap follows the cursor animation, and both use the same index.
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			switch (index) {
			case 0:
				ft.replace(R.id.course_fragment_content, mCourseAllFragment).commit();
				break;
			case 1:
				ft.replace(R.id.course_fragment_content, mCourseWaitpayFragment).commit();
				
				break;
			case 2:
				ft.replace(R.id.course_fragment_content, mCourseGoingFragment).commit();
				break;
			case 3:
				ft.replace(R.id.course_fragment_content, mCourseFinishedFragment).commit();
				
				break;
			
			}
		}

		// 动画，移动游标
		public void pageChangeStatus(int position) {
			// Stays null when position equals currPosition, because no case below covers moving to
			// the tab already selected.
			TranslateAnimation ta = null;
			
			switch (position) {
			case 0:
				if (currPosition == 1) {
					// Fill-after leaves the view drawn at the last end point while its layout
					// position stays at 0, so each animation starts from the previous tab's
					// offset. For example, going from tab 3 to tab 1 on a 1080-pixel screen moves
					// from 810 to 270.
					ta = new TranslateAnimation(first, 0, 0, 0);
				}
				if (currPosition == 2) {
					ta = new TranslateAnimation(second, 0, 0, 0);
				}
				if (currPosition == 3) {
					ta = new TranslateAnimation(third, 0, 0, 0);
				}
				break;
			case 1:

				if (currPosition == 0) {
					ta = new TranslateAnimation(0, first, 0, 0);
				}
				if (currPosition == 2) {
					ta = new TranslateAnimation(second, first, 0, 0);
				}
				if (currPosition == 3) {
					ta = new TranslateAnimation(third, first, 0, 0);
				}

				break;
			case 2:
				if (currPosition == 0) {
					ta = new TranslateAnimation(0, second, 0, 0);
				}
				if (currPosition == 1) {
					ta = new TranslateAnimation(first, second, 0, 0);
				}
				if (currPosition == 3) {
					ta = new TranslateAnimation(third, second, 0, 0);
				}
				break;
			case 3:
				if (currPosition == 0) {
					ta = new TranslateAnimation(0, third, 0, 0);
				}
				if (currPosition == 1) {
					ta = new TranslateAnimation(first, third, 0, 0);
				}
				if (currPosition == 2) {
					ta = new TranslateAnimation(second, third, 0, 0);
				}

				break;
			
			}
			currPosition = position;
			// 点击当前所在的标签时无需移动游标
			if (ta == null) {
				return;
			}
			// Uses the same 300 ms and fill-after as the opening animation in initData, so the
			// cursor rests under the new tab.
			ta.setDuration(300);
			ta.setFillAfter(true);
			iv_bottom_line.startAnimation(ta);
		}
	}

}
