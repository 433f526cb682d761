/*
 * A first-run walkthrough: a ViewPager shows one centred text page per entry of PAGES, and the
 * start button appears once the last page is selected. Pressing it records isFirstStart and hands
 * off to LoginActivity. onCreate must inflate the layout before initViews looks up both views, and
 * initData needs both fields set.
 */
package com.android.tanqin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.utils.PreferenceUtils;

/**
 * 首次启动的引导页，看完后记下 isFirstStart 并进入登录
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	/**
	 * One page per entry, with the heading before the newline and the description after it. The
	 * page count and the last-page check in onPageSelected both come from this length, so adding
	 * an entry adds a page.
	 */
	private static final String[] PAGES = { "接单管理\n确认订单，记录每一节课",
			"学生作业\n观看作业视频，点评并奖励贴纸", "课程发布\n设置课程与价格，发布给学生" };

	ViewPager mViewPager;

	Button mStartButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		initViews();
		initData();
	}

	@Override
	public void initViews() {
		mViewPager = (ViewPager) findViewById(R.id.guidepager);
		mStartButton = (Button) findViewById(R.id.startbtn);
		mStartButton.setOnClickListener(this);
	}

	@Override
	public void initData() {
		mViewPager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			// Pages are built in code, and the view itself is returned as the key object. That is
			// why isViewFromObject compares by identity and destroyItem can cast the key back to a
			// View.
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				TextView page = new TextView(GuideActivity.this);
				page.setGravity(Gravity.CENTER);
				page.setTextSize(22);
				page.setText(PAGES[position]);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Without this registration onPageSelected never fires, so the start button would never be
		// shown.
		mViewPager.setOnPageChangeListener(this);
	}

	@Override
	public void initHeader() {
	}

	@Override
	public void onPageSelected(int position) {
		// 最后一页才显示进入按钮
		mStartButton.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.startbtn:
			// After the flag is stored, finish takes the guide off the back stack, so Back from
			// the login screen does not return here.
			PreferenceUtils.setPrefBoolean(this, "isFirstStart", true);
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			break;
		default:
			break;
		}
	}
}
