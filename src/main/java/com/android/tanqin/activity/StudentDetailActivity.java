/*
 * Shows one course's details, using the course ID passed in the intent. onCreate reads the ID,
 * looks up the views, then initData fetches the course through AppManager.getCourseDetail in the
 * background with a loading dialog. On success, initValue fills the views from
 * mApplication.mCourseDetailEntity, turning numeric codes into display text. Tapping
 * teachercommentlist closes the screen.
 */
package com.android.tanqin.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tanqin.R;
import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.bean.OperCourseRequestEntity;

public class StudentDetailActivity extends BaseActivity implements View.OnClickListener{
	private TextView selcontent,teachobj,teacharrange,teachmode,usebook;
	private TextView xuefeibaohanjiaocai,xueshenghasjiaocai,coursetitle;
	ImageView teachercommentlist;
	String courseId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.student_detail_preview_popuwindow);
		// Read from the "courseId" extra and passed unchanged to the fetch. It is null if the
		// caller did not set the extra.
		courseId=getIntent().getStringExtra("courseId");
		initViews();
		initData();
	}
	public void initViews() {
		selcontent=(TextView) findViewById(R.id.selcontent);
		teachobj=(TextView) findViewById(R.id.teachobj);
		teacharrange=(TextView) findViewById(R.id.teacharrange);
		teachmode=(TextView) findViewById(R.id.teachmode);
		usebook=(TextView) findViewById(R.id.usebook);
		xuefeibaohanjiaocai=(TextView) findViewById(R.id.xuefeibaohanjiaocai);
		xueshenghasjiaocai=(TextView) findViewById(R.id.xueshenghasjiaocai);
		coursetitle=(TextView) findViewById(R.id.coursetitle);
		teachercommentlist=(ImageView) findViewById(R.id.teachercommentlist);
	}
	public void initHeader() {
	}
	public void initData() {
		// The close listener is attached before the fetch, so the screen can be dismissed while
		// loading.
		teachercommentlist.setOnClickListener(this);
		putAsyncTask(new AsyncTask< Void , Void , Boolean>(){
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The dialog is shown before the fetch, and onPostExecute dismisses it whether or
				// not the load succeeded.
				mLoadingDialog.show();
			}
			@Override
			protected Boolean doInBackground(Void... params) {
				Boolean loaded;
				try{
					loaded =AppManager.getCourseDetail(mApplication, StudentDetailActivity.this,courseId);
				}catch(AppException e){
					e.printStackTrace();
					loaded=false;
				}
				return loaded;
			}
			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				// The views are filled only after a successful load. On failure they keep their
				// layout text.
				if(result){
					initValue();
				}
				mLoadingDialog.dismiss();
			}
		});
	}
	/**
	 * Each field follows the same pattern: a null or empty value gets a fallback, and a known code
	 * is mapped to text. A non-empty code not listed leaves the view's current text unchanged; for
	 * example, a TeachObject of "4" sets nothing.
	 */
	public void initValue(){
		OperCourseRequestEntity mCourseDetailEntity=mApplication.mCourseDetailEntity;
    	if(mCourseDetailEntity.getCourseName()!=null&&!mCourseDetailEntity.getCourseName().equals(""))
    		coursetitle.setText(mCourseDetailEntity.getCourseName());
    	else
    		coursetitle.setText("");
    	if(mCourseDetailEntity.getDescription()!=null&&!mCourseDetailEntity.getDescription().equals(""))
    		selcontent.setText(mCourseDetailEntity.getDescription());
    	else
    		selcontent.setText("还未设置课程描述");
    	if(mCourseDetailEntity.getTeachObject()!=null&&!mCourseDetailEntity.getTeachObject().equals("")){
    		// Codes "1", "2" and "3" select the three audience labels.
    		if(mCourseDetailEntity.getTeachObject().equals("1"))
    			teachobj.setText("儿童");
    		else if(mCourseDetailEntity.getTeachObject().equals("2"))
    			teachobj.setText("成人");
    		else if(mCourseDetailEntity.getTeachObject().equals("3"))
    			teachobj.setText("皆可");
    	}else{
    		teachobj.setText("");
    	}
    	// TeachModel "3" shows both arrangements joined, matching codes "1" and "2" together.
    	if(mCourseDetailEntity.getTeachModel()!=null&&!mCourseDetailEntity.getTeachModel().equals("")){
    		if(mCourseDetailEntity.getTeachModel().equals("1")){
    			teacharrange.setText("老师上门");
    		}else if(mCourseDetailEntity.getTeachModel().equals("2")){
    			teacharrange.setText("学生上门");
    		}else if(mCourseDetailEntity.getTeachModel().equals("3")){
    			teacharrange.setText("老师上门、学生上门");
    		}
    	}else{
    		teacharrange.setText("");
    	}
    	if(mCourseDetailEntity.getTeachScope()!=null&&!mCourseDetailEntity.getTeachScope().equals("")){
    		if(mCourseDetailEntity.getTeachScope().equals("1")){
    			teachmode.setText("1对1");
    		}else if(mCourseDetailEntity.getTeachScope().equals("2")){
    			teachmode.setText("1对多");
    		}
    	}else{
    		teachmode.setText("");
    	}
    	if(mCourseDetailEntity.getTeachMaterial()!=null&&!mCourseDetailEntity.getTeachMaterial().equals("")){
    		usebook.setText(mCourseDetailEntity.getTeachMaterial());
    	}else{
    		usebook.setText("");
    	}
    	// "1" maps to 是 and "0" to 否. A missing or empty value shows 否 here, but the
    	// material-owned field below defaults to 是 instead.
    	if(mCourseDetailEntity.getMaterialFee()!=null&&!mCourseDetailEntity.getMaterialFee().equals("")){
    		if(mCourseDetailEntity.getMaterialFee().equals("1")){
    			xuefeibaohanjiaocai.setText("是");
    		}else if(mCourseDetailEntity.getMaterialFee().equals("0")){
    			xuefeibaohanjiaocai.setText("否");
    		}
    	}else{
    		xuefeibaohanjiaocai.setText("否");
    	}
    	if(mCourseDetailEntity.getMaterialOwned()!=null&&!mCourseDetailEntity.getMaterialOwned().equals("")){
    		if(mCourseDetailEntity.getMaterialOwned().equals("1")){
    			xueshenghasjiaocai.setText("是");
    		}else if(mCourseDetailEntity.getMaterialOwned().equals("0")){
    			xueshenghasjiaocai.setText("否");
    		}
    	}else{
    		xueshenghasjiaocai.setText("是");
    	}
	}
	@Override
	public void onClick(View v) {
		// Only teachercommentlist is handled; it finishes the activity.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.teachercommentlist:
			finish();
			break;
		default:
			break;
		}
	}
}
