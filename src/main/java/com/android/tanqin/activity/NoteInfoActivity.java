/*
 * Lets the user edit two remark texts for one student, send them to the server and hand them back
 * to the caller on success. onCreate takes the student id, name and other remark from the
 * launching intent and fills the two fields. The save label starts saveNoteInfo, whose background
 * task calls AppManager.setStudentRemark behind a loading dialog.
 */
package com.android.tanqin.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tanqin.R;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.utils.StringUtils;
import com.android.tanqin.utils.ToastUtils;

public class NoteInfoActivity extends BaseActivity {
/**
 * notenamecontent is prefilled from the studentName extra and othernotenamecontent from
 * otherRemark; both are read again only when save is tapped.
 */
private EditText notenamecontent,othernotenamecontent;
private String studentId;
private String userName;
private String otherRemark;
private TextView notename,othernotename;
private Intent mIntent;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_noteinfo);
	// The launching intent is kept and later handed back through setResult, so the result carries
	// the original extras as well as the two new text keys.
	mIntent=getIntent();
	studentId=getIntent().getStringExtra("studentId");
	userName=getIntent().getStringExtra("studentName");
	otherRemark=getIntent().getStringExtra("otherRemark");
	// initViews must run before initData, which writes into the EditTexts found there.
	initViews();
	initHeader();
	initData();
}
	@Override
	public void initViews() {
		this.notename=(TextView)findViewById(R.id.notename);
		this.notenamecontent=(EditText)findViewById(R.id.notenamecontent);
		this.othernotename=(TextView)findViewById(R.id.othernotename);
		this.othernotenamecontent=(EditText)findViewById(R.id.othernotenamecontent);
	}

	@Override
	public void initData() {
		 // An absent or empty extra leaves the field as the layout defines it.
		 if (!StringUtils.isEmpty(userName)) {
			 this.notenamecontent.setText(userName);
		 }
		 if (!StringUtils.isEmpty(otherRemark)) {
			this.othernotenamecontent.setText(otherRemark);
		 }
	}

	@Override
	public void initHeader() {
		mImageView=(ImageView)findViewById(R.id.myinfoback);
		mImageView.setOnClickListener(this);
		mLinearLayout=(LinearLayout)findViewById(R.id.search);
		mCenterTextView=(TextView)findViewById(R.id.titletext);
		mSaveTextView=(TextView)findViewById(R.id.save);
		mSaveTextView.setOnClickListener(this);
		mImageView.setVisibility(View.VISIBLE);
		mLinearLayout.setVisibility(View.GONE);
		mCenterTextView.setVisibility(View.VISIBLE);
		mCenterTextView.setText("我的订单");
		mSaveTextView.setVisibility(View.VISIBLE);
		mSaveTextView.setTextColor(getResources().getColor(R.color.red));
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.myinfoback:
			finish();
			break;
		case R.id.save:   //先判断是否为空
			final String notenamecontentstr=this.notenamecontent.getText().toString();
			final String othernotenamecontentstr=this.othernotenamecontent.getText().toString();
			// Saving is refused only when both fields are empty; with one filled, the other is
			// sent as an empty string.
			if (StringUtils.isEmpty(notenamecontentstr)&&StringUtils.isEmpty(othernotenamecontentstr)) {
				ToastUtils.showShort(this, "输入内容为空，请填写后提交!");
			} else {
				
				saveNoteInfo(studentId,notenamecontentstr,othernotenamecontentstr);
			}
		default:
			break;
		}
	}
	
	public void saveNoteInfo(String studentId,final String notenamecontentstr,final String othernotenamecontentstr){
		putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
				// dismisses it on success or failure.
				mLoadingDialog.setCancelable(false);
				mLoadingDialog.show();
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				// Runs off the main thread; studentId here is the method parameter, which onClick
				// fills from the field read in onCreate.
				return AppManager.setStudentRemark(mApplication,NoteInfoActivity.this,studentId,notenamecontentstr,othernotenamecontentstr);
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				// Once saved, the screen returns RESULT_OK and closes; a failure is told and the
				// screen stays. The caller reads the text under these two keys.
				mLoadingDialog.dismiss();
				if (!result) {
					ToastUtils.showShort(NoteInfoActivity.this, "保存失败！");
					return;
				}
				mIntent.putExtra("notenamecontentstr", notenamecontentstr);
				mIntent.putExtra("othernotenamecontentstr", othernotenamecontentstr);
				setResult(RESULT_OK, mIntent);
				finish();
			}
		});
	}
	
}
