/*
 * Loads the course list for the tag "yule" into a pull-to-refresh list and opens
 * CourseDetailActivity for a tapped entry. onCreateView inflates the layout, makes this fragment
 * the list's click, refresh and cancel listener, and starts a load through getCourse; onResume
 * repeats that load. The initial and refresh loads each run AppManager.getMyCourseList inside an
 * AsyncTask. On the main thread they bind a fresh CourseGoingAdapter over
 * mApplication.mCourseGongingList. The click handler reads the same application-held list, so its
 * contents after the most recent load decide which order a tap opens.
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
import com.android.tanqin.adapter.CourseGoingAdapter;
import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.base.BaseFragment;
import com.android.tanqin.bean.CourseEntity;
import com.android.tanqin.utils.ToastUtils;
import com.android.tanqin.widget.TanQinRefreshListView;

/**
 * ValidFragment lint is silenced because of the argument constructor below; the framework
 * recreates fragments through the public no-argument constructor, so it must remain.
 */
@SuppressLint("ValidFragment")
public class CourseGoingFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		TanQinRefreshListView.OnRefreshListener, TanQinRefreshListView.OnCancelListener{

	private CourseGoingAdapter mAdapter;
	/**
	 * Null until initViews(inflater, container) runs inside onCreateView; initEvents, onItemClick
	 * and both tasks use it afterwards.
	 */
	private TanQinRefreshListView mListView;

	/**
	 * Holds the inflated root so onCreateView can return it after the three setup calls.
	 */
	View view=null;

	// 无参的构造函数
	public CourseGoingFragment() {

	}

	/**
	 * Hands the application, activity and context to BaseFragment, which provides the mApplication
	 * and mContext fields used below.
	 */
	public CourseGoingFragment(BaseApplication mApplication,Activity mActivity,Context mContext ) {
		super(mApplication,mActivity,mContext);
	}

	// 用于创建该Fragment对象的方法
	static CourseGoingFragment newInstance(String key,BaseApplication mApplication,Activity mActivity,Context mContext) {

		CourseGoingFragment myFragment = new CourseGoingFragment(mApplication,mActivity,mContext);
		Bundle bundle = new Bundle();
		// 装填参数
		bundle.putString("key", key);
		// The tag travels in the arguments bundle under "key".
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

		// initViews must come first because initEvents dereferences mListView; init then queues
		// the first load.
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
		// Inflated with attachToRoot false; the fragment manager attaches the returned view
		// itself.
		view = inflater.inflate(R.layout.activity_course_going,
				container, false);
		mListView = (TanQinRefreshListView) view
				.findViewById(R.id.mylistviewgoing);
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

		// Position and list index differ by one: position 1 reads element 0, and position 4 sends
		// "3" as the mPosition extra.
		CourseEntity course = mApplication.mCourseGongingList
				.get(position - 1);

		Intent intent = new Intent(mContext,
				CourseDetailActivity.class);
		intent.putExtra("orderId", course.getOrderId());
		intent.putExtra("phone", course.getPhone());
		intent.putExtra("teacherId", course.getTeacherId());
		// Same tag string as the fetch and the adapter, passed on to the detail screen.
		intent.putExtra("key", "yule");
		intent.putExtra("mPosition", (position - 1) + "");
		startActivity(intent);
	}
	

	// 刷新方法
		public  void onResume() 
		{
			super.onResume();
			// Runs on every resume, including right after the load that onCreateView started
			// through init.
			getCourse();
		}
		
		private void getCourse(){
			
			// Queued through BaseFragment's putAsyncTask rather than executed directly.
			putAsyncTask(new AsyncTask<Void, Void, Boolean>()
    		{
				@Override
				protected void onPreExecute ()
				{
					super.onPreExecute();
					// Paired with the dismiss in onPostExecute, which runs on both outcomes.
					mLoadingDialog.show();
				}
    			@Override
    			protected Boolean doInBackground(Void... params) {
    				Boolean succee = false;
    				try {
    					
    			    succee = AppManager.getMyCourseList("yule",
    							mApplication,getActivity());
    				} catch (AppException e) {
    					e.printStackTrace();
    				}
    				return succee;
    			}

    			// Called on the main thread with the background result, where the list view may be
    			// updated.
    			protected void onPostExecute(Boolean succee) {
    				super.onPostExecute(succee);
    				mLoadingDialog.dismiss();
    				if (!(succee)) 
    				{
    					ToastUtils.showLong(getActivity(), "加载失败。");
    					// Both branches bind a fresh adapter over the shared application list,
    					// which a failure empties first, so no orders from before stay shown.
    					mApplication.mCourseGongingList.clear();
    					mAdapter = new CourseGoingAdapter(mApplication,
    							mContext, mApplication.mCourseGongingList,"yule");
    					mListView.setAdapter(mAdapter);
    					// setResultSize receives 0 after a failure, -1 after a successful load
    					// here and 5 after a successful refresh.
    					mListView.setResultSize(0);
    				} else {
    					mAdapter = new CourseGoingAdapter(mApplication,
    							mContext, mApplication.mCourseGongingList,"yule");
    					mListView.setAdapter(mAdapter);
    					mListView.setResultSize(-1);
    				}
    			}
    		});
			
			
		}
		/**
		 * Cancel callback registered in initEvents: calls clearAsyncTask from BaseFragment, then
		 * onRefreshComplete.
		 */
		public void onCancel() {
			// 关闭线程
			clearAsyncTask();
			mListView.onRefreshComplete();
		}

		@Override
		public void onRefresh() {

			// Repeats getCourse's fetch and binding without the loading dialog and with 5 instead
			// of -1 on success.
			putAsyncTask(new AsyncTask<Void, Void, Boolean>() {

				@Override
				protected Boolean doInBackground(Void... params) {
					Boolean succee = false;
					try {

						succee = AppManager.getMyCourseList("yule",
								mApplication, getActivity());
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
						mApplication.mCourseGongingList.clear();
						mAdapter = new CourseGoingAdapter(mApplication,
								mContext, mApplication.mCourseGongingList,"yule");
						mListView.setAdapter(mAdapter);
						mListView.setResultSize(0);
					} else {
						mAdapter = new CourseGoingAdapter(mApplication,
								mContext, mApplication.mCourseGongingList,"yule");
						mListView.setAdapter(mAdapter);
						mListView.setResultSize(5);
					}
					// Called after either branch, so the list receives onRefreshComplete on
					// success and on failure.
					mListView.onRefreshComplete();
				}
			});
		}

		/**
		 * 手动下拉刷新数据
		 */
		public void onManualRefresh() {
			// Public hook that passes straight through to the list's onManualRefresh.
			mListView.onManualRefresh();
		}
}
