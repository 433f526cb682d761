/*
 * Loads one tag's course list into a pull-to-refresh list and opens a detail screen for a tapped
 * entry. onCreateView inflates the layout, registers this fragment as the list's click, refresh
 * and cancel listener, then loads data through getCourse, which also runs on every onResume.
 * getCourse and onRefresh each queue an AsyncTask that calls AppManager.getMyCourseList with the
 * tag "tiyu" off the main thread. Back on the main thread, the task binds a new
 * CourseFinishedAdapter over mApplication.mCourseFinishedList. That application-held list is the
 * state shared by the adapter and onItemClick, so a click indexes whatever the last load left in
 * it.
 */
package com.android.tanqin.fragments;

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

import com.android.tanqin.activity.CourseDetailActivity;
import com.android.tanqin.activity.R;
import com.android.tanqin.adapter.CourseFinishedAdapter;
import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.base.BaseFragment;
import com.android.tanqin.bean.CourseEntity;
import com.android.tanqin.utils.ToastUtils;
import com.android.tanqin.widget.TanQinRefreshListView;

/**
 * Lint's ValidFragment check is suppressed because the class has a constructor with arguments; the
 * framework recreates fragments through the public no-argument constructor, so that one has to
 * stay.
 */
@SuppressLint("ValidFragment")
public class CourseFinishedFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		TanQinRefreshListView.OnRefreshListener, TanQinRefreshListView.OnCancelListener{

	private CourseFinishedAdapter mAdapter;
	/**
	 * Assigned in initViews(inflater, container) and read by initEvents, the click handler and
	 * both tasks, so all of them rely on onCreateView having run first.
	 */
	private TanQinRefreshListView mListView;

	/**
	 * Root of the inflated layout, assigned by initViews and returned from onCreateView; null
	 * until then.
	 */
	View view=null;

	// 无参的构造函数
	public CourseFinishedFragment() {

	}

	/**
	 * mApplication and mContext, used throughout, are not declared in this class, so they come
	 * from BaseFragment through this call.
	 */
	public CourseFinishedFragment(BaseApplication mApplication,Activity mActivity,Context mContext ) {
		super(mApplication,mActivity,mContext);
	}

	// 用于创建该Fragment对象的方法
	static CourseFinishedFragment newInstance(String key,BaseApplication mApplication,Activity mActivity,Context mContext) {

		CourseFinishedFragment myFragment = new CourseFinishedFragment(mApplication,mActivity,mContext);
		Bundle bundle = new Bundle();
		// 装填参数
		bundle.putString("key", key);
		// The tag is stored under "key" in the arguments bundle, which the framework keeps with
		// the fragment.
		myFragment.setArguments(bundle);
		return myFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// 获取之前传入的参数数据
		getArguments();

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Order matters: initViews sets mListView, initEvents dereferences it, and init starts the
		// load that later binds an adapter to it.
		initViews(inflater, container);
		initEvents();
		init();

		return view;
	}

	@Override  
	protected void initViews() {

	}

	/**
	 * 初始化控件
	 */
	protected void initViews(LayoutInflater inflater, ViewGroup container)
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.activity_course_finished,
				container, false);
		mListView = (TanQinRefreshListView) view
				.findViewById(R.id.mylistviewfinished);
	}

	/**
	 * 初始化事件
	 * 
	 * @see BaseFragment#initEvents()
	 */
	@Override
	protected void initEvents() {
		// 监听列表的点击、刷新与取消
		mListView.setOnItemClickListener(this);
		mListView.setOnRefreshListener(this);
		mListView.setOnCancelListener(this);
	}

	/**
	 * 初始化控件数据
	 */
	@Override
	protected void init() {

		getCourse();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, 
			View view, int position, long id) {

		// The click position is one more than the list index, so position 1 maps to element 0; the
		// same index is sent as the string extra mPosition, e.g. position 3 gives "2".
		CourseEntity course = mApplication.mCourseFinishedList
				.get(position - 1);

		Intent intent = new Intent(mContext,
				CourseDetailActivity.class);
		intent.putExtra("orderId", course.getOrderId());
		intent.putExtra("phone", course.getPhone());
		intent.putExtra("teacherId", course.getTeacherId());
		// The detail screen receives the same tag this fragment fetches with and passes to its
		// adapter.
		intent.putExtra("key", "tiyu");
		intent.putExtra("mPosition", (position - 1) + "");
		startActivity(intent);
	}
	
	// 刷新方法
			public  void onResume() 
			{
				super.onResume();
				// Reloads each time the fragment resumes; on first display this comes after the
				// load already started from onCreateView through init.
				getCourse();
				
			}
			private void getCourse(){
				// The task is handed to putAsyncTask from BaseFragment instead of being executed
				// here.
				putAsyncTask(new AsyncTask<Void, Void, Boolean>()
	    		{
					@Override
					protected void onPreExecute ()
					{
						super.onPreExecute();
						// Shown on the main thread before the fetch; onPostExecute dismisses it on
						// both outcomes, so the two stay paired.
						mLoadingDialog.show();
					}
	    			@Override
	    			protected Boolean doInBackground(Void... params) {
	    				Boolean succee = false;
	    				try {
	    					
	    			    // An AppException is only logged and leaves the result false, so any
	    			    // failure takes the load-failure branch.
	    			    succee = AppManager.getMyCourseList("tiyu",
	    							mApplication,getActivity());
	    				} catch (AppException e) {
	    					e.printStackTrace();
	    				}
	    				return succee;
	    			}

	    			// Runs on the main thread with the fetch result, so the list view and adapter
	    			// can be changed here.
	    			protected void onPostExecute(Boolean succee) {
	    				super.onPostExecute(succee);
	    				mLoadingDialog.dismiss();
	    				if (!(succee)) 
	    				{
	    					ToastUtils.showLong(getActivity(), "加载失败。");
	    					// The adapter is rebuilt on both outcomes over the same application
	    					// list, which a failure empties first, so no orders from before stay shown.
	    					mApplication.mCourseFinishedList.clear();
	    					mAdapter = new CourseFinishedAdapter(mApplication,
	    							mContext, mApplication.mCourseFinishedList,"tiyu");
	    					mListView.setAdapter(mAdapter);
	    					// Failure passes 0 to setResultSize; success passes -1 here and 5 in
	    					// onRefresh.
	    					mListView.setResultSize(0);
	    				} else {
	    					mAdapter = new CourseFinishedAdapter(mApplication,
	    							mContext, mApplication.mCourseFinishedList,"tiyu");
	    					mListView.setAdapter(mAdapter);
	    					mListView.setResultSize(-1);
	    				}
	    			}
	    		});
			}
			/**
			 * Reached through the OnCancelListener registered in initEvents; it calls
			 * clearAsyncTask from BaseFragment, then onRefreshComplete, the same call a finished
			 * refresh task makes.
			 */
			public void onCancel() {
				// 关闭线程
				clearAsyncTask();
				mListView.onRefreshComplete();
			}

			@Override
			public void onRefresh() {

				// Same fetch and binding as getCourse, except that it shows no loading dialog,
				// passes 5 rather than -1 to setResultSize on success, and calls onRefreshComplete
				// on both outcomes.
				putAsyncTask(new AsyncTask<Void, Void, Boolean>() {

					@Override
					protected Boolean doInBackground(Void... params) {
						Boolean succee = false;
						try {

							succee = AppManager.getMyCourseList("tiyu",
									mApplication, getActivity());
						} catch (AppException e) {
							e.printStackTrace();
						}
						return succee;
					}

					protected void onPostExecute(Boolean succee) {
						super.onPostExecute(succee);
						if (!(succee)) {
							ToastUtils.showLong(getActivity(), "加载失败。");
							mApplication.mCourseFinishedList.clear();
							mAdapter = new CourseFinishedAdapter(mApplication,
									mContext, mApplication.mCourseFinishedList,"tiyu");
							mListView.setAdapter(mAdapter);
							mListView.setResultSize(0);
						} else {
							mAdapter = new CourseFinishedAdapter(mApplication,
									mContext, mApplication.mCourseFinishedList,"tiyu");
							mListView.setAdapter(mAdapter);
							mListView.setResultSize(5);
						}
						mListView.onRefreshComplete();
					}
				});
			}

			/**
			 * 手动下拉刷新数据
			 */
			public void onManualRefresh() {
				// Public entry point that forwards straight to the list's own onManualRefresh.
				mListView.onManualRefresh();
			}

	
}
