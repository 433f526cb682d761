/*
 * Lists the user's homework in a pull-to-refresh list that also loads further pages as it scrolls.
 * initData wires the SwipeRefreshLayout and the list's load listener, shows mLoadingDialog and
 * calls onRefresh. onRefresh fetches page 1 into mApplication.mHomeWorksEntities and rebuilds
 * mHomeWorkAdapter. onLoad fetches the next page, appends mApplication.mNextHomeWorks and tracks
 * the page in pagenum, and both tell the list how many items its last page holds. onActivityResult
 * patches a single item when another screen returns: a new stick for request 50, a comment count
 * for request 45.
 */
package com.android.tanqin.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.android.tanqin.adapter.HomeWorkAdapter;
import com.android.tanqin.adapter.HorizontalScrollViewAdapter;
import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.bean.Sticks;
import com.android.tanqin.widget.CustomHorizontalScrollView;
import com.android.tanqin.widget.TanQinRefreshListView;

public class HomeWorkActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, TanQinRefreshListView.OnLoadListener {
	private TanQinRefreshListView homeworklist;
	private SwipeRefreshLayout swipe_container;
	private HorizontalScrollViewAdapter adapter;
	private CustomHorizontalScrollView horizontalScrollView;
	private VideoView mVideoView;
	private ImageView dialphone;
	private HomeWorkAdapter mHomeWorkAdapter;
	private Sticks mSticks;
	/**
	 * The last page loaded by onLoad. It goes up by one before each load, and back down when that
	 * load fails, so the next one asks for the same page again.
	 */
	int pagenum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_homework);

		this.initViews();
		this.initData();
		this.initHeader();

	}

	@Override
	public void initViews() {
		homeworklist = (TanQinRefreshListView) findViewById(R.id.homeworklist);
		swipe_container = (SwipeRefreshLayout) findViewById(R.id.swipe_container);

	}

	@Override
	public void initData() {
		swipe_container.setOnRefreshListener(this);
		homeworklist.setOnLoadListener(this);
		// The dialog shown here is dismissed by onRefresh's onPostExecute only if it is still
		// showing, so later swipe refreshes leave it alone.
		mLoadingDialog.show();
		onRefresh();

	}

	@Override
	public void initHeader() {
	}

	@Override
	public void onRefresh() {

		putAsyncTask(new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				Boolean loaded = false;
				try {
					loaded = AppManager.getMyWorks(mApplication,
							HomeWorkActivity.this, "1");
				} catch (AppException e) {
					e.printStackTrace();
				}
				return loaded;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				// The adapter is rebuilt whatever the result, over whatever list mApplication
				// holds now; the activity is passed as its last argument.
				mHomeWorkAdapter = new HomeWorkAdapter(mApplication,
						HomeWorkActivity.this,
						mApplication.mHomeWorksEntities, HomeWorkActivity.this);
				homeworklist.setAdapter(mHomeWorkAdapter);
				// The next load after a refresh asks for page 2.
				pagenum = 1;
				 // A null or empty list gives 0, an exact multiple of PAGE_SIZE gives a full
				 // PAGE_SIZE, and anything else gives the remainder: with a page size of 10, 14
				 // items give 4.
				 if(mApplication.mHomeWorksEntities != null) {
					 int refreshNum = mApplication.mHomeWorksEntities.size();
					 int lastPageSize = refreshNum % TanQinRefreshListView.PAGE_SIZE;
					 if (refreshNum == 0) {
					 homeworklist.setResultSize(0);
					 } else if (lastPageSize == 0) {
					 homeworklist.setResultSize(TanQinRefreshListView.PAGE_SIZE);
					 } else {
					 homeworklist.setResultSize(lastPageSize);
					 }
				} else {
					 homeworklist.setResultSize(0);
				}
				// Stops the swipe spinner on every outcome, success or failure.
				swipe_container.setRefreshing(false);
				if (mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
			}
		});
	}

	@Override
	public void onLoad() {
		putAsyncTask(new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				Boolean loaded = false;
				try {
					pagenum++;
					loaded = AppManager.getMyWorks(mApplication,
							HomeWorkActivity.this, pagenum + "");
				} catch (AppException e) {
					e.printStackTrace();
				}
				return loaded;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				// Called before the result check so the list leaves its loading state even when
				// the page fails.
				homeworklist.onLoadComplete();
				if (result) {
					// mNextHomeWorks is read only after getMyWorks returned true, and is appended
					// to the list the adapter already shows, so notifyDataSetChanged is enough.
					mApplication.mHomeWorksEntities.addAll(mApplication.mNextHomeWorks);
					mHomeWorkAdapter.notifyDataSetChanged();
					// As on refresh, the list is told the size of the last page. 30 items give 10,
					// and 27 give 7.
					int lastPageSize = (mApplication.mHomeWorksEntities.size() % TanQinRefreshListView.PAGE_SIZE == 0)
							? TanQinRefreshListView.PAGE_SIZE
							: mApplication.mHomeWorksEntities.size() % TanQinRefreshListView.PAGE_SIZE;
					homeworklist.setResultSize(lastPageSize);
				} else {
					pagenum--;
					// A failed page reports 0 items to the list.
					homeworklist.setResultSize(0);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
		// The stick id arrives as a string extra and is parsed to int; a missing position defaults
		// to -1, which leaves the list unchanged.
		if(requestCode == 50 && resultCode == RESULT_OK && mIntent.getStringExtra("status").equals("ok")){
			int position = mIntent.getIntExtra("position", -1);
			int stickId = Integer.parseInt(mIntent.getStringExtra("stickId"));
			mSticks = new Sticks();
			mSticks.setStickId(stickId);
			if(position >= 0) {
				mApplication.mHomeWorksEntities.get(position).getSticks().add(mSticks);
				if(mHomeWorkAdapter != null) {
					mHomeWorkAdapter.notifyDataSetChanged();
				}
			}
		}
		// The returned comment count replaces the item's count directly rather than being added to
		// it.
		if(requestCode == 45 && resultCode == RESULT_OK && mIntent.getStringExtra("status").equals("ok")){
			int position = mIntent.getIntExtra("position", -1);
			int commentaccount = mIntent.getIntExtra("commentaccount", -1);
			if(position >= 0) {
				mApplication.mHomeWorksEntities.get(position).setCommentCount(commentaccount);
				if(mHomeWorkAdapter != null) {
					mHomeWorkAdapter.notifyDataSetChanged();
				}
			}
		}
	}
}
