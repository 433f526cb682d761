/*
 * Lists the comments a teacher has received, using the teacher id passed in the launching intent.
 * The background task calls getTeacherCommentList with the fixed string arguments "0" and "50". On
 * success the screen reads the shared application fields mCommentList, sumCount and averageScore,
 * which this class only displays. The back image finishes the activity.
 */
package com.android.tanqin.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tanqin.adapter.TeacherCommentAdapter;
import com.android.tanqin.base.AppException;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.utils.ToastUtils;
import com.android.tanqin.widget.ColoredRatingBar;
import com.android.tanqin.widget.TanQinRefreshListView;

public class TeacherEvaluationActivity extends BaseActivity{
	private TanQinRefreshListView mListView;// 老师评论listview
	private ImageView mImageView;// 返回键
	TextView commentnum;// 共多少评论数
	ColoredRatingBar averageevaluate;// 综合评价
	TextView averagescores;// 综合评论分数
	private TeacherCommentAdapter mAdapter;
	private String teacherId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teahcer_evalation);
		teacherId = getIntent().getStringExtra("teacherId");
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
		mListView = (TanQinRefreshListView)findViewById(R.id.commentlist);
		mImageView = (ImageView)findViewById(R.id.teachercommentlist);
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
					// An AppException is logged and mapped to false, which onPostExecute shows as
					// a load-failure toast.
					loaded = appManager.getTeacherCommentList(teacherId,"0","50", mApplication, TeacherEvaluationActivity.this);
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
					mListView.setResultSize(-1);
				} else {
					// An empty list returns here with a toast before the count, rating or adapter
					// are touched, so those views keep their layout defaults.
					if(mApplication.mCommentList.isEmpty()){
						ToastUtils.showLong(mApplication,"评论为空");
						mListView.setResultSize(-1);
						return;
					}
					// Unlike the per-course screen, the total count and the average come from
					// application-level fields rather than from the first comment.
					commentnum.setText(mApplication.sumCount+"");
					Float score = mApplication.averageScore;
				    // Uses the same one-decimal rounding: an average of 3.96 gives 39.6, which
				    // rounds to 40, so 4.0 is shown.
				    float num = (float) ((Math.round(score*10))*0.1);
					averageevaluate.setRating(num);
				    averagescores.setText(""+num);
				    mAdapter = new TeacherCommentAdapter(mApplication,
							TeacherEvaluationActivity.this,
							mApplication.mCommentList);
					mListView.setAdapter(mAdapter);
					mListView.setResultSize(-1);
				}
			}
		});
	  }
}
