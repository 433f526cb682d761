/*
 * Shows a student's profile for the ID passed in the "uid" extra, using the same popup layout as
 * the course detail screen. initData fetches the profile through AppManager.getStuDetail in the
 * background behind a loading dialog. After a successful load, initValue fills the views from
 * mApplication.mParentEntity, converting the birthday into an age and code values into labels. The
 * nested adapter turns course-price entries into one line of white text each.
 */
package com.android.tanqin.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tanqin.R;
import com.android.tanqin.adapter.MyBaseAdapter;
import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.bean.CoursePrice;
import com.android.tanqin.bean.Entity;
import com.android.tanqin.bean.ParentEntity;
import com.android.tanqin.utils.Utility;

import java.util.List;

public class StudentDetailPreviewActivity extends BaseActivity implements View.OnClickListener {
	private TextView stuname,gender,age,address,currentbase,teachmode1,otherrequire;
	private ImageView teachercommentlist;
	String uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.student_detail_preview_popuwindow);
		// Passed unchanged to getStuDetail; null if the extra is missing.
		uid=getIntent().getStringExtra("uid");
		initViews();
		initData();
	}
	public void initViews() {
		stuname=(TextView) findViewById(R.id.stuname);
		gender=(TextView) findViewById(R.id.gender);
		age=(TextView) findViewById(R.id.age);
		address=(TextView) findViewById(R.id.address);
		currentbase=(TextView) findViewById(R.id.currentbase);
		teachmode1=(TextView) findViewById(R.id.stuattend);
		otherrequire=(TextView) findViewById(R.id.otherrequire);
		teachercommentlist=(ImageView) findViewById(R.id.teachercommentlist);
	}
	public void initHeader() {
	}
	public void initData() {
		teachercommentlist.setOnClickListener(this);
		putAsyncTask(new AsyncTask< Void , Void , Boolean>(){
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				mLoadingDialog.show();
			}
			@Override
			protected Boolean doInBackground(Void... params) {
				Boolean loaded;
				try{
					loaded =AppManager.getStuDetail(mApplication, StudentDetailPreviewActivity.this,uid);
				}catch(AppException e){
					e.printStackTrace();
					loaded=false;
				}
				return loaded;
			}
			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				// Views are filled only when the fetch reports success. The dialog is dismissed
				// either way.
				if(result){
					initValue();
				}
				mLoadingDialog.dismiss();
			}
		});
		
	}
	/**
	 * Unlike the course screen, the fields are checked only for null, not for empty strings. A
	 * null field leaves the view's layout text in place.
	 */
	public void initValue(){
		ParentEntity parentEntity=mApplication.mParentEntity;
		if(parentEntity.getUsername()!=null)
    		stuname.setText(parentEntity.getUsername());
    	else
    		stuname.setText("");
    	if(parentEntity.getSex()!=null){
    		// "0" gives 男; any other non-null value, including an empty string, gives 女.
    		if(parentEntity.getSex().equals("0"))
    			gender.setText("男");
    		else
    			gender.setText("女");
    	}
    	if(parentEntity.getBirthday()!=null)
    			age.setText(parentEntity.getBirthday());
    	// The raw birthday set just above is immediately replaced by the age. Integer division
    	// truncates, so 3,649 days gives 9 and 3,650 gives 10.
    	if(parentEntity.getBirthday()!=null){
    		// age in whole years from the days elapsed since the birthday
    		long ageint=Utility.getDays(parentEntity.getBirthday(), Utility.getStringDate())/365L;
			age.setText(ageint+"岁");
		}
    	if(parentEntity.getAddress()!=null)
    		address.setText(parentEntity.getAddress());
    	// Codes "1" to "4" map to four experience levels. Any other value leaves currentbase
    	// unchanged.
    	if(mApplication.mParentEntity.getBasis()!=null){
			if(mApplication.mParentEntity.getBasis().equals("1"))
				currentbase.setText("零基础");
			else if(mApplication.mParentEntity.getBasis().equals("2"))
				currentbase.setText("半年");
			else if(mApplication.mParentEntity.getBasis().equals("3"))
				currentbase.setText("1-3年");
			else if(mApplication.mParentEntity.getBasis().equals("4"))
				currentbase.setText("3年以上");
    	}
    	// Codes "1" to "3" map to who travels for lessons. Unknown codes set nothing.
    	if(mApplication.mParentEntity.getTeachModel()!=null){
    		if(mApplication.mParentEntity.getTeachModel().equals("1"))
				teachmode1.setText("老师上门");
			else if(mApplication.mParentEntity.getTeachModel().equals("2"))
				teachmode1.setText("学生上门");
			else if(mApplication.mParentEntity.getTeachModel().equals("3"))
				teachmode1.setText("两者皆可");
    	}
    	if(mApplication.mParentEntity.getOther()!=null)
			otherrequire.setText(mApplication.mParentEntity.getOther());
	
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.teachercommentlist:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Renders each CoursePrice as one line of text. getCount returns the full size of the data
	 * list.
	 */
	public class MyTeachPriceAdapter extends MyBaseAdapter{

		public MyTeachPriceAdapter(BaseApplication application, Context context,
				List<? extends Entity> datas) {
			super(application, context, datas);
		}
		@Override
		public int getCount() {
			return mDatas.size();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CoursePrice mCoursePrice=(CoursePrice) getItem(position);
			TextView mTextView=new TextView(mContext);
			// A class count of 10 and a price of 1500 produce "10节课1500元". A new TextView is built
			// for every call.
			mTextView.setText(mCoursePrice.getClassCount()+"节课"+mCoursePrice.getPrice()+"元");
			mTextView.setTextColor(StudentDetailPreviewActivity.this.getResources().getColor(R.color.white));
			return mTextView;
		}
	}
}
