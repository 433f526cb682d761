/*
 * Base for list adapters. It holds the row list, the inflater, the application and a ready
 * confirm-dialog builder, plus shared image-loading settings. It supplies count, item and id, so
 * subclasses only write getView.
 */
package com.android.tanqin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.bean.Entity;
import com.android.tanqin.widget.CustomDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 所有列表适配器的基类：数据、应用对象、图片加载、确认对话框和网络任务
 */
public abstract class MyBaseAdapter extends BaseAdapter {
	protected BaseApplication mApplication;
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<? extends Entity> mDatas;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Images are cached in memory and on disk and decoded as RGB_565, which has no alpha channel
	 * and takes two bytes per pixel instead of four. EXIF orientation is honoured.
	 */
	protected DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	protected ImageLoadingListener animateFirstListener = new BaseActivity.AnimateFirstDisplayListener();

	/** 确认对话框；界面内部的适配器直接使用，所以这里就建好 */
	protected CustomDialog.Builder builder;

	public MyBaseAdapter(BaseApplication application, Context context, List<? extends Entity> datas) {
		this.mApplication = application;
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mDatas = datas;
		this.builder = new CustomDialog.Builder(context);
	}

	/** 数据为 null 时没有行 */
	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so an id names a different item once the list
		// changes.
		return position;
	}

	/** 执行一个网络任务 */
	protected void putAsyncTask(AsyncTask<Void, Void, Boolean> asyncTask) {
		// The task runs with no parameters, and its onPreExecute and onPostExecute run on the UI
		// thread.
		asyncTask.execute();
	}
}
