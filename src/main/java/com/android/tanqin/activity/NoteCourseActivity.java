/*
 * Edits the remark for one class of an order. onCreate reads orderId, classNumber, otherRemark and
 * courseName from the intent. initData fills the box with any existing remark and shows the class
 * heading and course name. Submit sends the text through setOrderRemark in a background task and,
 * on success, returns it to the caller.
 */
package com.android.tanqin.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.bean.CourseEntity;
import com.android.tanqin.utils.ToastUtils;

/**
 * 类介绍：课程备注
 */

public class NoteCourseActivity extends BaseActivity {
	private ImageView mImageView;
	private EditText mInputComment;
	private String orderId;
	private String classNumber;
	Intent mIntent;
	private Button submitBtn;
	private String otherRemark;
	CourseEntity mEntity;
	private String courseName;

	private String teacherId;
	TextView coursesection;
	TextView teachage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_evalation);
		mIntent = getIntent();
		orderId = mIntent.getStringExtra("orderId");
		classNumber = mIntent.getStringExtra("classNumber");
		otherRemark = mIntent.getStringExtra("otherRemark");
		courseName=mIntent.getStringExtra("courseName");
		initViews();
		initData();
		initHeader();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.closeevaluate:
			finish();
			break;
		case R.id.submitbtn:
			putAsyncTask(new AsyncTask<Void, Void, Boolean>() {

				@Override
				protected Boolean doInBackground(Void... params) {
					// The call runs off the main thread; its Boolean decides onPostExecute's path.
					return AppManager.setOrderRemark(mApplication,
							NoteCourseActivity.this, orderId, classNumber,
							mInputComment.getText().toString());
				}

				@Override
				protected void onPostExecute(Boolean result) {
					super.onPostExecute(result);
					// Once saved, the typed text goes back to the caller under coursenoteinfo with
					// RESULT_OK. A failure is told and the screen stays.
					if (!result) {
						ToastUtils.showShort(NoteCourseActivity.this, "保存失败！");
						return;
					}
					mIntent.putExtra("coursenoteinfo", mInputComment.getText().toString());
					// Reuses the starting intent, so its original extras go back along with the
					// remark.
					NoteCourseActivity.this.setResult(RESULT_OK, mIntent);
					NoteCourseActivity.this.finish();
				}
			});
			break;
		default:
			break;
		}

	}

	@Override
	public void initViews() {
		mImageView = (ImageView) this.findViewById(R.id.closeevaluate);
		mInputComment = (EditText) this.findViewById(R.id.inputcomment);
		submitBtn = (Button) this.findViewById(R.id.submitbtn);
		coursesection=(TextView) findViewById(R.id.coursesection);
		teachage=(TextView) findViewById(R.id.teachage);
	}

	@Override
	public void initData() {


		mImageView.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		if(otherRemark != null){
			mInputComment.setText(otherRemark);
		}
		// Keeps the last course in mApplication.mCourseList whose orderId matches.
		for(CourseEntity mCourseEntity:mApplication.mCourseList){
			if(mCourseEntity.getOrderId().equals(orderId)){
				mEntity=mCourseEntity;
				
			}
		}		
		// For example, classNumber "3" shows "第3节课", and a missing extra shows "第null节课".
		coursesection.setText("第"+classNumber+"节课");
		if(courseName!=null){
			teachage.setText(courseName);
		}else {
			// A space stands in when no course name was passed.
			teachage.setText(" ");
		}
	}

	/**
	 * Left empty, so no header views are bound on this screen.
	 */
	@Override
	public void initHeader() {

	}

}
