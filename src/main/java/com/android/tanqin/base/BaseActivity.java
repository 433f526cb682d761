/*
 * Base screen that the app's activities extend. onCreate builds what subclasses use once their own
 * onCreate has called super: the application object, an AppManager, image display options, a
 * loading dialog and a dialog builder. putAsyncTask starts a network task and keeps it, so
 * clearAsyncTask can cancel every task it kept. onDestroy only closes the loading dialog.
 * showHeader looks up the title bar views in the subclass's layout, so setContentView must run
 * before it. It sends back-button clicks to onClick, which subclasses override.
 */
package com.android.tanqin.base;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tanqin.activity.R;
import com.android.tanqin.widget.CustomDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 所有界面的基类：应用对象、网络任务、加载框、图片加载、标题栏和分享服务
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	protected BaseApplication mApplication;
	protected AppManager appManager;

	/**
	 * The loader is a process-wide singleton and can only display images after
	 * BaseApplication.onCreate has initialised it.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options;
	/**
	 * Each screen has its own listener, but the set of faded-in URIs is static, so an image fades
	 * only the first time it appears anywhere in the process.
	 */
	protected ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	protected ProgressDialog mLoadingDialog;
	protected CustomDialog.Builder builder;

	// 标题栏：返回、搜索、标题、保存
	protected ImageView mImageView;
	protected LinearLayout mLinearLayout;
	protected TextView mCenterTextView;
	protected TextView mSaveTextView;

	// 分享服务，HomeWorkAdapter 通过界面对象使用
	public UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	/**
	 * Stores the value returned by execute, which is the task itself, so cancelling an entry
	 * reaches the task that is running.
	 */
	private List<AsyncTask<Void, Void, Boolean>> mAsyncTasks = new ArrayList<AsyncTask<Void, Void, Boolean>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApplication = (BaseApplication) getApplication();
		appManager = new AppManager();
		// Images are cached in memory and on disk, so showing the same URI again does not refetch
		// it.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).build();
		mLoadingDialog = new ProgressDialog(this);
		mLoadingDialog.setMessage("加载中...");
		builder = new CustomDialog.Builder(this);
	}

	@Override
	protected void onDestroy() {
		// 任务不在这里取消：启动页结束自己后，还要由它的任务跳转
		if (mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * 执行并记下一个网络任务
	 */
	protected void putAsyncTask(AsyncTask<Void, Void, Boolean> asyncTask) {
		// execute starts the task at once on AsyncTask's default executor; a task can only run
		// once, so passing one already started throws.
		mAsyncTasks.add(asyncTask.execute());
	}

	/**
	 * 取消并清除记下的任务
	 */
	protected void clearAsyncTask() {
		// Null entries and tasks already cancelled are skipped; cancel(true) also interrupts a
		// running worker thread.
		for (AsyncTask<Void, Void, Boolean> asyncTask : mAsyncTasks) {
			if (asyncTask != null && !asyncTask.isCancelled()) {
				asyncTask.cancel(true);
			}
		}
		// Emptying the list means a second call does nothing until new tasks are added.
		mAsyncTasks.clear();
	}

	protected void showLoadingDialog(String text) {
		// Null or empty text keeps the previous message, which starts as the default set in
		// onCreate.
		if (text != null && !text.isEmpty()) {
			mLoadingDialog.setMessage(text);
		}
		mLoadingDialog.show();
	}

	protected void dismissLoadingDialog() {
		if (mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	/**
	 * 标题栏只留返回和标题（返回的点击交给 onClick）
	 */
	protected void showHeader(String title) {
		// findViewById returns null when the current layout lacks one of these ids, and the calls
		// below would then throw.
		mImageView = (ImageView) findViewById(R.id.myinfoback);
		mImageView.setOnClickListener(this);
		mImageView.setVisibility(View.VISIBLE);
		mLinearLayout = (LinearLayout) findViewById(R.id.search);
		mCenterTextView = (TextView) findViewById(R.id.titletext);
		mSaveTextView = (TextView) findViewById(R.id.save);
		// GONE removes the search area from the layout, while INVISIBLE keeps the save button's
		// space, so the title does not shift.
		mLinearLayout.setVisibility(View.GONE);
		mCenterTextView.setVisibility(View.VISIBLE);
		mSaveTextView.setVisibility(View.INVISIBLE);
		mCenterTextView.setText(title);
	}

	@Override
	public void onClick(View v) {
	}

	public abstract void initViews();

	public abstract void initData();

	public abstract void initHeader();

	/**
	 * 图片第一次显示时淡入
	 */
	public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * The set is never cleared, so it grows by one entry for each new URI shown.
		 */
		static final Set<String> displayedImages = Collections.synchronizedSet(new HashSet<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// add returns false for a URI already in the set, so only its first load animates; a
			// load with a null bitmap or view is not recorded and may still fade in later.
			if (loadedImage != null && view != null && displayedImages.add(imageUri)) {
				AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
				// Fades from fully transparent to opaque over 500 ms.
				fadeIn.setDuration(500);
				view.startAnimation(fadeIn);
			}
		}
	}
}
