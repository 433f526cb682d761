/*
 * Shows the comments for one course order. onCreate reads the order id and class number from the
 * launching intent, binds the summary views and starts a background load through
 * AppManager.getShowComment. On success the screen reads its data from the application's shared
 * mCourseCommentList, so this class only displays that list and does not own it. The back image
 * finishes the activity.
 */
package com.android.tanqin.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tanqin.adapter.TeacherCommentAdapter;
import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.utils.ToastUtils;
import com.android.tanqin.widget.ColoredRatingBar;
import com.android.tanqin.widget.TanQinRefreshListView;

public class TeacherCourseEvaluationActivity extends BaseActivity {
	private TanQinRefreshListView mListView;// 课程评论listview
	private ImageView mImageView;// 返回键
	TextView commentnum;// 共多少评论数
	ColoredRatingBar averageevaluate;// 综合评价
	TextView averagescores;// 综合评论分数
	private String orderId;
	private String classNumber;
	private TeacherCommentAdapter mAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teahcer_evalation);
		orderId = getIntent().getStringExtra("orderId");
		classNumber = getIntent().getStringExtra("classNumber");
		// initViews must run before initData, because initData sets a click listener on
		// mImageView, and mImageView is only assigned in initViews.
		initViews();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.teachercommentlist:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void initHeader() {

	}

	@Override
	public void initViews() {
		mListView = (TanQinRefreshListView) findViewById(R.id.commentlist);
		mImageView = (ImageView) findViewById(R.id.teachercommentlist);
		commentnum = (TextView)findViewById(R.id.commentnum);
		averageevaluate = (ColoredRatingBar)findViewById(R.id.averageevaluate);
		averagescores = (TextView)findViewById(R.id.averagescores);
	}

	@Override
	public void initData() {
		mImageView.setOnClickListener(this);
		getCommentList();
	}

	private void getCommentList() {
		putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				Boolean loaded;
				try {
				    // An AppException is logged and turned into false, so a failed request reaches
				    // onPostExecute as a failure toast instead of a crash.
				    loaded = AppManager.getShowComment(orderId ,mApplication,TeacherCourseEvaluationActivity.this,classNumber);
				} catch (AppException e) {
					e.printStackTrace();
					loaded = false;
				 }
				return loaded;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				if (!result) {
					ToastUtils.showLong(mApplication,"加载失败。");
					// setResultSize(-1) is called after a failure, after an empty list and after a
					// success, so the list view leaves its loading state in all three outcomes.
					mListView.setResultSize(-1);
				} else {
					if(mApplication.mCourseCommentList.isEmpty()){
						ToastUtils.showLong(mApplication,"评论为空");
						mListView.setResultSize(-1);
						return;
					}
					commentnum.setText("1");
					// The summary score comes only from the first comment in the list.
					Float score = mApplication.mCourseCommentList.get(0).getScore();
				    // Rounds to one decimal place: a score of 4.37 becomes 43.7, rounds to 44, and
				    // times 0.1 gives 4.4. That value drives both the rating bar and the score
				    // text.
				    float num = (float) ((Math.round(score*10))*0.1);
				    averageevaluate.setRating(num);
				    averagescores.setText(""+num);
				    mAdapter = new TeacherCommentAdapter(mApplication,
							TeacherCourseEvaluationActivity.this,
							mApplication.mCourseCommentList);
					mListView.setAdapter(mAdapter);
					mListView.setResultSize(-1);
				}
			}
		});
	}
	
	
}
