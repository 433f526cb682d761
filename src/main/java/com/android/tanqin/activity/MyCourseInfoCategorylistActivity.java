/*
 * Loads the teacher's courses in the background and lists them in a swipe list, from which a row
 * tap opens that course's detail screen and an add row starts a new course. The fetch runs in
 * initViews, which onCreate and onResume both call, so the list is rebuilt whenever the screen
 * returns to the foreground. Results pass through shared lists on mApplication: the full course
 * list is split by type, and only the type-2 list backs the adapter and the row listener.
 * initHeader shows the back arrow only when the launching intent carries the extra "type" set to
 * "type".
 */
package com.android.tanqin.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tanqin.R;
import com.android.tanqin.adapter.CourseCategoryAdapter;
import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.bean.OperCourseRequestEntity;
import com.android.tanqin.utils.UIHelper;
import com.android.tanqin.widget.BaseSwipeListViewListener;
import com.android.tanqin.widget.SwipeListView;

public class MyCourseInfoCategorylistActivity extends BaseActivity implements
		View.OnClickListener {

	public LinearLayout mLinearLayout;
	public TextView mCenterTextView;
	public TextView mSaveTextView;
	private RelativeLayout courseinfoContainer;
	ImageView mImageView;
	private RelativeLayout mAddCategory;
	CourseCategoryAdapter mCourseCategoryAdapter;
	SwipeListView mSwipeListView;
	ImageView mAddImg;
	/**
	 * Null when the intent has no "type" extra, which is why initHeader checks for null before
	 * comparing.
	 */
	String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_courseinfo_categorylist_fragment);
		type = this.getIntent().getStringExtra("type");
		initViews();
		initData();
		initHeader();
	}

	@Override
	public void initViews() {
		mSwipeListView = (SwipeListView) findViewById(R.id.coursecategorylist);

		// The id is read on the UI thread and kept final so the background task can use it.
		final String teacherId = AppManager.getUID(this);
		putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The dialog is dismissed in onPostExecute whether or not loading succeeded.
				mLoadingDialog.show();
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				Boolean loaded = false;
				try {
					loaded = AppManager.getCourseList(mApplication,
							MyCourseInfoCategorylistActivity.this, teacherId);
				} catch (AppException e) {
					// A thrown AppException is only printed and counted as failure, so the shared
					// lists and the adapter stay as they were.
					e.printStackTrace();
					loaded = false;
				}
				return loaded;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				mLoadingDialog.dismiss();
				if (result) {
					// Both lists are cleared before refilling, so repeated reloads don't pile up
					// duplicates; entries of type 1 go to the experience list, type 2 to the going
					// list, and any other type is dropped, e.g. types 1,2,3,2 give one experience
					// entry and two going entries.
					mApplication.mCourseExperienceEntity.clear();
					mApplication.mCourseListGoingEntities.clear();
					for (int i = 0; i < mApplication.mCourseListEntities.size(); i++) {
						if (mApplication.mCourseListEntities.get(i).getType() == 1) {
							mApplication.mCourseExperienceEntity
									.add(mApplication.mCourseListEntities
											.get(i));
						} else if (mApplication.mCourseListEntities.get(i)
								.getType() == 2) {
							mApplication.mCourseListGoingEntities
									.add(mApplication.mCourseListEntities
											.get(i));
						}
					}

					// Only the going list is shown, so list positions match indexes into
					// mApplication.mCourseListGoingEntities.
					mSwipeListView.setAdapter(new CourseCategoryAdapter(
							mApplication,
							MyCourseInfoCategorylistActivity.this,
							mApplication.mCourseListGoingEntities));

					mSwipeListView.setSwipeListViewListener(mSwipeListViewListener);

				}
			}
		});
		mAddCategory = (RelativeLayout) findViewById(R.id.addCategory);
		mAddCategory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The shared request entity is replaced before the add flow starts, so it begins
				// from a new object, and no status is left from the last course opened.
				mApplication.mCourseDetailEntity = new OperCourseRequestEntity();
				mApplication.status = null;
				UIHelper.startMyCourseInfoSortListActivity(
						MyCourseInfoCategorylistActivity.this, "", "addcourse");

			}
		});

	}

	/**
	 * Row positions index mApplication.mCourseListGoingEntities, the same list the adapter was
	 * built over in initViews.
	 */
	BaseSwipeListViewListener mSwipeListViewListener = new BaseSwipeListViewListener() {
		@Override
		public void onClickFrontView(int position) {
			String courseId = mApplication.mCourseListGoingEntities.get(
					position).getCourseId().toString();
			// The row's status is kept on mApplication for the detail screen, replacing any status
			// left from an earlier course.
			mApplication.status = mApplication.mCourseListGoingEntities.get(
					position).getStatus().toString();
			UIHelper.startMyCourseInfoDetailIndexActivity(
					MyCourseInfoCategorylistActivity.this, courseId, "", "");
		}

		@Override
		public void onClickBackView(int position) {
			// Tapping the revealed back view only closes open rows; it starts nothing.
			mSwipeListView.closeOpenedItems();
		};

	};

	@Override
	protected void onResume() {
		super.onResume();
		initViews();
	}

	@Override
	public void initData() {
	}

	/**
	 * The detail screen is opened once the fetch ends, even if loading failed.
	 */
	public void getCourseDetail(final String courseId) {
		putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				Boolean loaded = false;
				try {
					loaded = AppManager.getCourseDetail(mApplication,
							MyCourseInfoCategorylistActivity.this, courseId);
				} catch (AppException e) {
					e.printStackTrace();
					loaded = false;
				}
				return loaded;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				UIHelper.startMyCourseInfoDetailIndexActivity(
						MyCourseInfoCategorylistActivity.this, courseId, "",
						"");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myinfoback:
			finish();
			break;
		}
	}

	@Override
	public void initHeader() {
		mImageView = (ImageView) findViewById(R.id.myinfoback);
		mImageView.setOnClickListener(this);
		// The back arrow starts hidden and is shown only when the extra equals "type", as
		// MyCourseInfoDetailActivity sets it.
		mImageView.setVisibility(View.INVISIBLE);
		if(type!=null && type.equals("type")){
			mImageView.setVisibility(View.VISIBLE);
		}

		mLinearLayout = (LinearLayout) findViewById(R.id.search);
		mCenterTextView = (TextView) findViewById(R.id.titletext);
		mSaveTextView = (TextView) findViewById(R.id.save);

		// The search box is hidden, yet its click listener is still set; onClick handles only the
		// back arrow.
		mLinearLayout.setVisibility(View.GONE);
		mLinearLayout.setOnClickListener(this);
		mCenterTextView.setVisibility(View.VISIBLE);
		mCenterTextView.setText("课程信息");
		// The "添加" label is set and coloured but kept invisible, so adding goes through the
		// addCategory row.
		mSaveTextView.setVisibility(View.INVISIBLE);
		mSaveTextView.setText("添加");
		mSaveTextView.setTextColor(getResources().getColor(R.color.red));
	}

}
