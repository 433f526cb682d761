/*
 * Shows one of four lists of the user's course orders, picked by the "key" argument: "zonghe",
 * "tiyu", "xinwen" or "yule". onCreate reads the key, and onCreateView inflates the matching
 * layout, wires the list listeners and starts a load. onResume and pull-to-refresh load again.
 * Each load runs AppManager.getMyCourseList in the background and then binds a new
 * CourseBaseAdapter over the matching list held on mApplication. Both the adapter and the
 * row-click handler read that shared application list rather than any fragment field, so the list
 * must be filled before rows are tapped.
 */
package com.android.tanqin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.android.tanqin.adapter.CourseBaseAdapter;
import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.base.BaseFragment;
import com.android.tanqin.bean.CourseEntity;
import com.android.tanqin.utils.ToastUtils;
import com.android.tanqin.widget.TanQinRefreshListView;

/**
 * The suppression covers the three-argument constructor. When the framework recreates the fragment
 * through the no-argument one, the arguments bundle still carries the key, but the three-argument
 * super call is skipped.
 */
@SuppressLint("ValidFragment")
public class CourseFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, TanQinRefreshListView.OnRefreshListener,
		TanQinRefreshListView.OnCancelListener {
	/**
	 * Set once in onCreate. Every later branch compares against it (layout choice, list choice,
	 * detail extras), so it has to be read before onCreateView runs.
	 */
	private String key = null;
	private TanQinRefreshListView mListView;

	private CourseBaseAdapter mAdapter;
	/**
	 * Root view returned from onCreateView. It stays null when the key matches none of the four
	 * branches in initViews.
	 */
	View view = null;
	Button button = null;

	public CourseFragment() {

	}

	public CourseFragment(BaseApplication application, Activity activity,
			Context context) {
		super(application, activity, context);
	}

	/**
	 * The key goes into the arguments bundle rather than a field, so onCreate can read it back
	 * after the framework recreates the fragment.
	 */
	static CourseFragment newInstance(String courseKey,
			BaseApplication application, Activity activity, Context context) {
		CourseFragment fragment = new CourseFragment(application, activity,
				context);
		Bundle bundle = new Bundle();
		bundle.putString("key", courseKey);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		// If there is no bundle, key stays null.
		key = bundle != null ? bundle.getString("key") : null;
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters: initViews assigns mListView, which initEvents and the load's
		// onPostExecute both use.
		initViews(inflater, container);
		initEvents();
		init();
		return view;
	}

	@Override
	protected void initViews() {

	}

	/**
	 * Each key has its own layout and its own list view id, so a new key needs its own branch
	 * here, in onItemClick and in getCourse.
	 */
	protected void initViews(LayoutInflater inflater, ViewGroup container) {
		if (key != null && key.equals("zonghe")) {
			view = inflater.inflate(R.layout.activity_course_all, container,
					false);
			mListView = (TanQinRefreshListView) view
					.findViewById(R.id.mylistviewall);
		} else if (key != null && key.equals("tiyu")) {
			view = inflater.inflate(R.layout.activity_course_finished,
					container, false);
			mListView = (TanQinRefreshListView) view
					.findViewById(R.id.mylistviewfinished);
		} else if (key != null && key.equals("xinwen")) {
			view = inflater.inflate(R.layout.activity_course_waitpay,
					container, false);
			mListView = (TanQinRefreshListView) view
					.findViewById(R.id.mylistviewwaitpay);
		} else if (key != null && key.equals("yule")) {
			view = inflater
					.inflate(R.layout.activity_course_going, container, false);
			mListView = (TanQinRefreshListView) view
					.findViewById(R.id.mylistviewgoing);
		}

	}

	@Override
	protected void initEvents() {
		mListView.setOnItemClickListener(this);
		mListView.setOnRefreshListener(this);
		mListView.setOnCancelListener(this);
	}

	@Override
	protected void init() {
		// 获取我的课程列表
		getCourse();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CourseEntity courseEntity = null;
		// The list view's positions run one ahead of the data, so position - 1 is used as the
		// index. For example, tapping position 3 reads element 2 and sends "2" as mPosition.
		if (key.equals("zonghe")) {
			courseEntity = mApplication.mCourseList.get(position - 1);
		} else if (key.equals("xinwen")) {
			courseEntity = mApplication.mCourseWaitPayList.get(position - 1);
		} else if (key.equals("yule")) {
			courseEntity = mApplication.mCourseGongingList.get(position - 1);
		} else if (key.equals("tiyu")) {
			courseEntity = mApplication.mCourseFinishedList.get(position - 1);
		}

		// The detail screen gets the order's fields plus the key and index, so it can find the
		// same entry in the shared list.
		Intent intent = new Intent(mContext, CourseDetailActivity.class);
		intent.putExtra("orderId", courseEntity.getOrderId());
		intent.putExtra("phone", courseEntity.getPhone());
		intent.putExtra("teacherId", courseEntity.getTeacherId());
		intent.putExtra("key", key);
		intent.putExtra("mPosition", (position - 1) + "");
		intent.putExtra("couponMoney",
				courseEntity.getCouponMoney());
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// onCreateView's init() already called getCourse, so the first display queues two loads.
		// Coming back from the detail screen reloads the list.
		getCourse();
	}

	/**
	 * 获取我的课程列表
	 */
	private void getCourse() {
		// The task goes through the base class's putAsyncTask. doInBackground turns an
		// AppException into false, so onPostExecute handles a thrown error and a false result in
		// the same way.
		putAsyncTask(new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				Boolean mResult;
				try {
					mResult = AppManager.getMyCourseList(key, mApplication,
							getActivity());
				} catch (AppException e) {
					e.printStackTrace();
					mResult = false;
				}
				return mResult;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				// Even on failure, the adapter is rebuilt over the shared list on mApplication,
				// which a failure empties first, so no orders from before stay shown.
				if (!result) {
					// The same fixed message appears for any false result.
					ToastUtils
							.showLong(getActivity(),
									"\u60a8\u672a\u767b\u5f55\uff0c\u8bf7\u5148\u767b\u5f55\uff01");
					mApplication.courseList(key).clear();
					if (key.equals("zonghe")) {
						mAdapter = new CourseBaseAdapter(mApplication,
								mContext, mApplication.mCourseList, "zonghe");
					} else if (key.equals("xinwen")) {
						mAdapter = new CourseBaseAdapter(mApplication,
								mContext, mApplication.mCourseWaitPayList,
								"xinwen");
					} else if (key.equals("yule")) {
						mAdapter = new CourseBaseAdapter(mApplication,
								mContext, mApplication.mCourseGongingList,
								"yule");
					} else if (key.equals("tiyu")) {
						mAdapter = new CourseBaseAdapter(mApplication,
								mContext, mApplication.mCourseFinishedList,
								"tiyu");
					}
					mListView.setAdapter(mAdapter);
					// After a failure the list view gets result size 0, and after a successful
					// load here it gets -1. onRefresh passes 5 instead.
					mListView.setResultSize(0);
					// Returning here skips the success binding below.
					return;
				}
				if (key.equals("zonghe")) {
					mAdapter = new CourseBaseAdapter(mApplication, mContext,
							mApplication.mCourseList, "zonghe");
				} else if (key.equals("xinwen")) {
					mAdapter = new CourseBaseAdapter(mApplication, mContext,
							mApplication.mCourseWaitPayList, "xinwen");
				} else if (key.equals("yule")) {
					mAdapter = new CourseBaseAdapter(mApplication, mContext,
							mApplication.mCourseGongingList, "yule");
				} else if (key.equals("tiyu")) {
					mAdapter = new CourseBaseAdapter(mApplication, mContext,
							mApplication.mCourseFinishedList, "tiyu");
				}
				mListView.setAdapter(mAdapter);
				mListView.setResultSize(-1);
			}

		});
	}

	@Override
	public void onCancel() {
		// The refresh state is ended here directly, because onRefresh's own onRefreshComplete call
		// only happens in its task's onPostExecute.
		clearAsyncTask();
		mListView.onRefreshComplete();
	}

	@Override
	public void onRefresh() {
		// Unlike getCourse, this task picks the list through mApplication.courseList(key) for any
		// key instead of branching on the four names.
		putAsyncTask(new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				Boolean mResult;
				try {
					mResult = AppManager.getMyCourseList(key, mApplication,
							getActivity());
				} catch (AppException e) {
					e.printStackTrace();
					mResult = false;
				}
				return mResult;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				// A success rebinds a new adapter over the key's list, which the reload refilled or
				// replaced; a failure empties that list first and rebinds too.
				if (!result) {
					ToastUtils
							.showLong(getActivity(),
									"\u60a8\u672a\u767b\u5f55\uff0c\u8bf7\u5148\u767b\u5f55\uff01");
					mApplication.courseList(key).clear();
					mAdapter = new CourseBaseAdapter(mApplication, mContext,
							mApplication.courseList(key), key);
					mListView.setAdapter(mAdapter);
					mListView.setResultSize(0);
				} else {
					mAdapter = new CourseBaseAdapter(mApplication, mContext,
							mApplication.courseList(key), key);
					mListView.setAdapter(mAdapter);
					mListView.setResultSize(5);
				}

				// Runs after both outcomes, so the pull-to-refresh header is always released.
				mListView.onRefreshComplete();
			}
		});
	}

	public void onManualRefresh() {
		// Passes a refresh request from the host straight to the list view.
		mListView.onManualRefresh();
	}
}
