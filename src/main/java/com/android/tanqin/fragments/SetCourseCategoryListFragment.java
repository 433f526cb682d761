/*
 * Shows a teacher's courses and opens their details. onCreateView inflates the layout and builds
 * the header. initViews loads the course list on a background task and, on success, binds a
 * SwipeListView to a CourseCategoryAdapter over mApplication.mCourseListEntities. Tapping the
 * front of a row reads that course's id from the same list, loads its detail, and on success swaps
 * a new SetCourseSortListFragment into courseinfo_container. Tapping the back view closes any open
 * swipe rows.
 */
package com.android.tanqin.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tanqin.activity.R;
import com.android.tanqin.adapter.CourseCategoryAdapter;
import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.base.BaseFragment;
import com.android.tanqin.widget.BaseSwipeListViewListener;
import com.android.tanqin.widget.SwipeListView;

@SuppressLint("ValidFragment") public class SetCourseCategoryListFragment extends BaseFragment implements
		View.OnClickListener {

	ImageView mImageView, mAddImg;
	public TextView mCenterTextView, mSaveTextView ;
	RelativeLayout mAddCategory;
	public LinearLayout mLinearLayout;
	CourseCategoryAdapter mCourseCategoryAdapter;
	SwipeListView mSwipeListView;
	private SetCourseSortListFragment mSetCourseSortListFragment,mCourseSortListFragment;
	private RelativeLayout courseinfoContainer;
	private View view;


	/**
	 * No-argument constructor so the system can recreate the fragment. The three-argument
	 * constructor below hands the application, activity and context to BaseFragment.
	 */
	public SetCourseCategoryListFragment() {
		super();
	}

	public SetCourseCategoryListFragment(BaseApplication application,
			Activity activity, Context context) {
		super(application, activity, context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 // With a non-null root, inflate(int, ViewGroup) attaches the layout to container and
		 // returns container itself. So view is the container, and later findViewById calls search
		 // within it.
		 view = inflater.inflate(
				R.layout.activity_courseinfo_categorylist_fragment, container);
		
		initHeader();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initViews() {
		// Read on the main thread and captured as final for use by the background task.
		final String teacherId = AppManager.getUID(getActivity());
		putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				boolean flag = false;
				try {
					// An AppException is only printed, which leaves flag false so onPostExecute
					// binds nothing.
					flag = AppManager.getCourseList(mApplication, getActivity(), teacherId);
				} catch (AppException e) {
					e.printStackTrace();
				}
				return flag;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				if (result) {
					// The list view is looked up and wired only after a successful load; until
					// then mSwipeListView stays null.
					mSwipeListView = (SwipeListView) view
							.findViewById(R.id.coursecategorylist);
					mCourseCategoryAdapter = new CourseCategoryAdapter(mApplication,
							getActivity(), mApplication.mCourseListEntities);
					mSwipeListView.setAdapter(mCourseCategoryAdapter);
					mSwipeListView.setSwipeListViewListener(mSwipeListViewListener);
				} 
			}

		});
	}

	BaseSwipeListViewListener mSwipeListViewListener = new BaseSwipeListViewListener() {
		@Override
		public void onClickFrontView(int position) {
			// The list has no header, so the position indexes mCourseListEntities, the adapter's list.
			String courseId = mApplication.mCourseListEntities.get(position).getCourseId().toString();
			getCourseDetail(courseId);
			
		}

		@Override
		public void onClickBackView(int position) {
			mSwipeListView.closeOpenedItems();
		}
	};
	
	public void getCourseDetail(String courseId) {
		putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				boolean flag = false;
				try {
					// A failed or throwing detail request leaves the current fragment in place
					// with no message.
					flag = AppManager.getCourseDetail(mApplication, getActivity(), courseId);
				} catch (AppException e) {
					e.printStackTrace();
				}
				return flag;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if (result){
					FragmentManager fragmentManager = getFragmentManager();// 初始化Fragment管理
					FragmentTransaction ft = fragmentManager.beginTransaction();// fragment事件
					// mContext is cast to Activity, so the context passed to this fragment must be
					// an Activity.
					mCourseSortListFragment = new SetCourseSortListFragment(
							mApplication,
							(Activity) mContext, mContext);
					ft.replace(R.id.courseinfo_container,
							mCourseSortListFragment).commit();// 查看课程详情
				}
			}

		});
	}

	@Override
	protected void initEvents() {

	}

	@Override
	protected void init() {
		
	}


	@Override
	public void onClick(View v) {
		// A transaction is begun on every click, but it is committed only in the
		// courseinfoContainer case.
		FragmentManager fragmentManager = getFragmentManager();// 初始化Fragment管理
		FragmentTransaction ft = fragmentManager.beginTransaction();// fragment事件
		switch (v.getId()) {
		case R.id.myinfoback:
			getActivity().finish();
			break;
		case R.id.courseinfoContainer:
			mSetCourseSortListFragment = new SetCourseSortListFragment(
					mApplication,
					getActivity(), getActivity());
			ft.replace(R.id.courseinfo_container, mSetCourseSortListFragment)
					.commit();
			break;
		default:
			break;
		}

	}

	/**
	 * Needs view, which onCreateView sets first. The search area is hidden yet still receives this
	 * fragment as its click listener, and the save text shows the add label in red.
	 */
	public void initHeader() {

		mImageView = (ImageView) view.findViewById(R.id.myinfoback);
		mImageView.setOnClickListener(this);
		mLinearLayout = (LinearLayout) view.findViewById(R.id.search);
		mCenterTextView = (TextView) view.findViewById(R.id.titletext);
		mSaveTextView = (TextView) view.findViewById(R.id.save);
		mImageView.setVisibility(View.VISIBLE);
		mLinearLayout.setVisibility(View.GONE);
		mLinearLayout.setOnClickListener(this);
		mCenterTextView.setVisibility(View.VISIBLE);
		mCenterTextView.setText("课程信息");
		mSaveTextView.setVisibility(View.VISIBLE);
		mSaveTextView.setText("添加");
		mSaveTextView.setTextColor(getResources().getColor(R.color.red));
	}

}
