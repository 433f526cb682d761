/*
 * Base fragment that gets the application, host activity and context in one of two ways. The
 * three-argument constructor passes them in. When the platform recreates the fragment through the
 * no-argument constructor, onAttach reads them from the host. onAttach also builds the loading
 * dialog for the current host. onCreateView calls initViews, initEvents and init in that order.
 * putAsyncTask starts and keeps network tasks, and clearAsyncTask cancels them together.
 */
package com.android.tanqin.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有Fragment的基类：应用对象、宿主界面、网络任务和加载框
 */
public abstract class BaseFragment extends Fragment {

	protected BaseApplication mApplication;
	protected Activity mActivity;
	protected Context mContext;
	protected ProgressDialog mLoadingDialog;

	private List<AsyncTask<Void, Void, Boolean>> mAsyncTasks = new ArrayList<AsyncTask<Void, Void, Boolean>>();

	public BaseFragment() {
		super();
	}

	public BaseFragment(BaseApplication application, Activity activity, Context context) {
		mApplication = application;
		mActivity = activity;
		mContext = context;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// 由框架重建时只有无参构造，这里从宿主补上
		if (mApplication == null) {
			mApplication = (BaseApplication) activity.getApplication();
			mActivity = activity;
			mContext = activity;
		}
		// Built again on each attach, so the dialog always belongs to the current host activity.
		mLoadingDialog = new ProgressDialog(activity);
		mLoadingDialog.setMessage("加载中...");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initViews();
		initEvents();
		init();
		// The superclass's default onCreateView returns null, so the three hooks run before this
		// method hands back any view.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	protected abstract void initViews();

	protected abstract void initEvents();

	protected abstract void init();

	/**
	 * 执行并记下一个网络任务
	 */
	protected void putAsyncTask(AsyncTask<Void, Void, Boolean> asyncTask) {
		// The same task may not be passed twice, since AsyncTask.execute throws on a task that has
		// already been started.
		mAsyncTasks.add(asyncTask.execute());
	}

	/**
	 * 取消并清除记下的任务
	 */
	protected void clearAsyncTask() {
		for (AsyncTask<Void, Void, Boolean> asyncTask : mAsyncTasks) {
			if (asyncTask != null && !asyncTask.isCancelled()) {
				asyncTask.cancel(true);
			}
		}
		mAsyncTasks.clear();
	}
}
