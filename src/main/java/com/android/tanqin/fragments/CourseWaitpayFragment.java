/*
 * Loads the course list for the tag "xinwen" into a pull-to-refresh list and opens
 * CourseDetailActivity for a tapped entry. After inflating the layout, onCreateView wires click,
 * refresh and cancel listeners to this fragment and starts getCourse, which onResume calls again.
 * Both getCourse and onRefresh queue an AsyncTask around AppManager.getMyCourseList and, on the
 * main thread, bind a new CourseWaitpayAdapter over mApplication.mCourseWaitPayList. onItemClick
 * indexes that same application-held list, so taps reflect whatever the last load left there.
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
import com.android.tanqin.adapter.CourseWaitpayAdapter;
import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.base.BaseFragment;
import com.android.tanqin.bean.CourseEntity;
import com.android.tanqin.utils.ToastUtils;
import com.android.tanqin.widget.TanQinRefreshListView;

/**
 * Lint's ValidFragment warning is suppressed for the argument constructor; the no-argument
 * constructor is the one the framework uses when it recreates the fragment.
 */
@SuppressLint("ValidFragment")
public class CourseWaitpayFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		TanQinRefreshListView.OnRefreshListener,TanQinRefreshListView.OnCancelListener{

	private CourseWaitpayAdapter mAdapter;
	/**
	 * Assigned in initViews(inflater, container); every later use assumes onCreateView has already
	 * run.
	 */
	private TanQinRefreshListView mListView;

	/**
	 * Inflated root, set by initViews and returned by onCreateView.
	 */
	View view=null;

	// 无参的构造函数
	public CourseWaitpayFragment() 
	{
	
	}

	public CourseWaitpayFragment(BaseApplication mApplication,Activity mActivity,Context mContext )
	{
		// Supplies BaseFragment with the application, activity and context behind the inherited
		// mApplication and mContext fields.
		super(mApplication,mActivity,mContext);
	}

	// 用于创建该Fragment对象的方法
	static CourseWaitpayFragment newInstance(String key
			,BaseApplication mApplication,Activity mActivity,Context mContext)
	{
		CourseWaitpayFragment myFragment = new CourseWaitpayFragment(mApplication,mActivity,mContext);
		Bundle bundle = new Bundle();
		// 装填参数
		bundle.putString("key", key);
		// Puts the tag under "key" in the fragment's arguments bundle.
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

		// initViews sets mListView before initEvents uses it, and init starts the first load last.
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
	protected void initViews(LayoutInflater inflater,ViewGroup container) 
	{
		// attachToRoot stays false since the fragment manager attaches the returned view.
		view = inflater.inflate(R.layout.activity_course_waitpay,
				container, false);
		mListView = (TanQinRefreshListView) view
				.findViewById(R.id.mylistviewwaitpay);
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


		// The click position is one above the list index: position 1 reads element 0, and position
		// 2 sends "1" as mPosition.
		CourseEntity course = mApplication.mCourseWaitPayList
				.get(position - 1);

		Intent intent = new Intent(mContext,
				CourseDetailActivity.class);
		intent.putExtra("orderId", course.getOrderId());
		intent.putExtra("phone", course.getPhone());
		intent.putExtra("teacherId", course.getTeacherId());
		// The detail screen gets the same tag used for the fetch and the adapter.
		intent.putExtra("key", "xinwen");
		intent.putExtra("mPosition", (position - 1) + "");
		startActivity(intent);
	}
	
	// 刷新方法
		public  void onResume() 
		{
			super.onResume();
			// Reloads on each resume, which on first display follows the load begun from
			// onCreateView.
			getCourse();
		}
		private void getCourse(){
			
			// The task goes to putAsyncTask from BaseFragment rather than being executed here.
			putAsyncTask(new AsyncTask<Void, Void, Boolean>()
    		{
				@Override
				protected void onPreExecute ()
				{
					super.onPreExecute();
					// The dialog shown here is dismissed in onPostExecute whichever way the fetch
					// ends.
					mLoadingDialog.show();
				}
    			@Override
    			protected Boolean doInBackground(Void... params) {
    				Boolean succee = false;
    				try {
    					
    			    succee = AppManager.getMyCourseList("xinwen",
    							mApplication,getActivity());
    				} catch (AppException e) {
    					e.printStackTrace();
    				}
    				return succee;
    			}

    			// Runs on the main thread with the fetch result, so the list and adapter can be
    			// touched.
    			protected void onPostExecute(Boolean succee) {
    				super.onPostExecute(succee);
    				mLoadingDialog.dismiss();
    				if (!(succee)) 
    				{
    					ToastUtils.showLong(getActivity(), "加载失败。");
    					// The adapter is recreated on both paths over the shared list, which a
    					// failure empties first, so no previously fetched items stay visible.
    					mApplication.mCourseWaitPayList.clear();
    					mAdapter = new CourseWaitpayAdapter(mApplication,
    							mContext, mApplication.mCourseWaitPayList,"xinwen");
    					mListView.setAdapter(mAdapter);
    					mListView.setResultSize(0);
    				} else {
    					mAdapter = new CourseWaitpayAdapter(mApplication,
    							mContext, mApplication.mCourseWaitPayList,"xinwen");
    					mListView.setAdapter(mAdapter);
    					// Success passes -1 to setResultSize here, against 0 on failure and 5
    					// after a successful refresh.
    					mListView.setResultSize(-1);
    				}
    			}
    		});
			
			
		}
		/**
		 * Cancel callback from initEvents: calls clearAsyncTask from BaseFragment, then
		 * onRefreshComplete.
		 */
		public void onCancel() {
			// 关闭线程
			clearAsyncTask();
			mListView.onRefreshComplete();
		}

		@Override
		public void onRefresh() {

			// Same fetch and binding as getCourse, with no loading dialog and 5 rather than -1
			// passed on success.
			putAsyncTask(new AsyncTask<Void, Void, Boolean>() {

				@Override
				protected Boolean doInBackground(Void... params) {
					Boolean succee = false;
					try {

						succee = AppManager.getMyCourseList("xinwen",
								mApplication,getActivity());
					} catch (AppException e) {
						e.printStackTrace();
					}
					return succee;
				}


				// The refreshed list is a new object, so a success binds a new adapter over it.
				protected void onPostExecute(Boolean succee) {
					super.onPostExecute(succee);
					if (!(succee)) {
						ToastUtils.showLong(getActivity(), "加载失败。");
						mApplication.mCourseWaitPayList.clear();
						mAdapter = new CourseWaitpayAdapter(mApplication,
								mContext, mApplication.mCourseWaitPayList,"xinwen");
						mListView.setAdapter(mAdapter);
						mListView.setResultSize(0);
					} else {
						mAdapter = new CourseWaitpayAdapter(mApplication,
								mContext, mApplication.mCourseWaitPayList,"xinwen");
						mListView.setAdapter(mAdapter);
						mListView.setResultSize(5);
					}
					// Reached after both branches, so the list gets onRefreshComplete whatever the
					// result.
					mListView.onRefreshComplete();
				}
			});
		}

		/**
		 * 手动下拉刷新数据
		 */
		public void onManualRefresh() {
			// Public method that forwards to the list's own onManualRefresh.
			mListView.onManualRefresh();
		}



}
