/*
 * Shows the comments for one order together with their count and average rating. onCreate clears
 * the shared mApplication.mCourseCommentList, and initData calls getCommentList. That method
 * either reuses a list already in mApplication or loads it in the background with
 * AppManager.getShowComment and then reads it back from mApplication. Both paths bind a
 * TeacherCommentAdapter and derive the count and a one-decimal average from the same list.
 */
package com.android.tanqin.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tanqin.adapter.TeacherCommentAdapter;
import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.bean.CommentEntity;
import com.android.tanqin.utils.ToastUtils;
import com.android.tanqin.widget.ColoredRatingBar;
import com.android.tanqin.widget.TanQinRefreshListView;

/**
 * 该类是老师的评价界面
 */
public class CourseEvaluationActivity extends BaseActivity {
    RelativeLayout mRelativeLayout;
    ColoredRatingBar averageevaluate;//打分
    private ImageView mImageView;
    private TanQinRefreshListView mListView;
    private TeacherCommentAdapter mAdapter;
    private String teacherId;
    private String orderId;
    TextView averagescores;//平均分
    TextView commentnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teahcer_evalation);
        initViews();
        teacherId = getIntent().getStringExtra("teacherId");
        // orderId is the key getShowComment loads comments for.
        orderId = getIntent().getStringExtra("orderId");
        // 评价列表是所有评价界面共用的：上次留下的是别的订单或某一节课的，这里按本订单重新加载
        mApplication.mCourseCommentList = null;
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This id is the back image found in initViews, so tapping it closes the screen.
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
        commentnum = (TextView) findViewById(R.id.commentnum);
        averageevaluate = (ColoredRatingBar) findViewById(R.id.averageevaluate);
        averagescores = (TextView) findViewById(R.id.averagescores);

    }

    @Override
    public void initData() {
        mImageView.setOnClickListener(this);
        getCommentList();
    }

    private void getCommentList() {
        // A list already loaded is used as is, with no network request. An empty list gives 0/0 =
        // NaN, and Math.round(NaN) is 0, so the count and rating both show 0.
        if (mApplication.mCourseCommentList != null) {
            mAdapter = new TeacherCommentAdapter(mApplication, this, mApplication.mCourseCommentList);
            mListView.setAdapter(mAdapter);
            Float score = 0.0f;
            float averageScore;
            for (CommentEntity mCourseComment : mApplication.mCourseCommentList) {
                score += mCourseComment.getScore();
            }
            averageScore = score / mApplication.mCourseCommentList.size();
            commentnum.setText(mApplication.mCourseCommentList.size() + "");
            // Rounds to one decimal. Scores 5, 4 and 4 sum to 13 and average about 4.333; times 10
            // gives 43.33 and Math.round gives 43. Times 0.1 and cast to float gives 4.3, which is
            // used for both the rating bar and the text.
            float num= (float) (Math.round(averageScore*10)*0.1);
            averageevaluate.setRating(num);
            averagescores.setText(num+"");
        } else {
            putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // showLoadingDialog here pairs with dismissLoadingDialog at the start of
                    // onPostExecute, so the dialog closes on both results.
                    showLoadingDialog("加载中...");
                }

                @Override
                protected Boolean doInBackground(Void... params) {
                    try {
                        // A true result is taken to mean mApplication.mCourseCommentList has been
                        // filled, since onPostExecute reads it from there. An AppException is
                        // logged and becomes false.
                        return AppManager.getShowComment(orderId, mApplication, CourseEvaluationActivity.this, "0");
                    } catch (AppException e) {
                        e.printStackTrace();
                    }
                    return false;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    super.onPostExecute(result);
                    dismissLoadingDialog();
                    if (result) {
                        mAdapter = new TeacherCommentAdapter(mApplication, CourseEvaluationActivity.this, mApplication.mCourseCommentList);
                        mListView.setAdapter(mAdapter);
                        mListView.setResultSize(-1);
                        Float score = 0.0f;
                        float averageScore;
                        // Same summing, averaging and rounding as the cached path. An empty loaded
                        // list therefore also shows 0 for both the count and the rating.
                        for (CommentEntity mCourseComment : mApplication.mCourseCommentList) {
                            score += mCourseComment.getScore();
                        }
                        averageScore = score / mApplication.mCourseCommentList.size();
                        commentnum.setText(mApplication.mCourseCommentList.size() + "");
                        float num = (float) (Math.round(averageScore * 10) * 0.1);
                        averageevaluate.setRating(num);
                        averagescores.setText(num + "");
                    } else {
                        // On failure no adapter is set, and the count and rating views are left
                        // unchanged.
                        ToastUtils.showShort(mApplication, "加载失败。");
                    }
                }
            });
        }
    }

}
