/*
 * Shows one course's fields as summary rows of a teacher's course form, lets each row open an edit
 * screen, and sends the course to the server when the user leaves. All fields live in one
 * OperCourseRequestEntity held on the application object, which this screen reads, writes and
 * passes to the AppManager calls. When the addcourse extra is not "addcourse", onCreate puts a
 * blank entity in place and loads the course into it in the background, and initData runs once
 * that load succeeds; otherwise initData runs at once. onResume re-reads the entity each time the
 * screen comes to the front, and the back arrow saves or publishes it.
 */
package com.android.tanqin.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.bean.OperCourseRequestEntity;
import com.android.tanqin.utils.ToastUtils;
import com.android.tanqin.utils.UIHelper;

public class MyCourseInfoDetailIndexActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout coursenameContainer,courseinfoContainer,coursepriceContainer,courseobjContainer, publishcontainer;
	private RelativeLayout coursearrangeContainer,courseteachnumContainer,coursechoosebleContainer;
	public LinearLayout mLinearLayout;
	public TextView mCenterTextView;
	public TextView mSaveTextView;
	public TextView editcoursename,editcoursedescrib,editcourseprice,editcourseobj,editcoursearrange,editcourseteachnum,bookname;
	ImageView mImageView, feeincludebook, studentpreparebook;
	/**
	 * Intent extras read in onCreate: the mode string, the course id and a teach type. An empty or
	 * absent id makes initData show every text row as unfilled. A non-empty teach type is copied
	 * into the entity before each send.
	 */
	String addcourse, mCourseId, teachType;
	/**
	 * Toggle state of the two material circles; onClick flips these flags. Their defaults match
	 * what is drawn when the entity holds no value: fee not included, and the student prepares the
	 * book.
	 */
	boolean selectedfeeincludebook = false;
	boolean selectedstudentpreparebook = true;
	Intent mIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_courseinfo_step2_fragment);
		mIntent = getIntent();
		mCourseId = mIntent.getStringExtra("courseId");
		teachType = mIntent.getStringExtra("teachType");
		addcourse = mIntent.getStringExtra("addcourse");
		initViews();
		// Any mode other than "addcourse" loads the course first. A new course goes straight to
		// initData and uses whatever entity the application already holds.
		if (!addcourse.equals("addcourse")){
			getCourseDetail(mCourseId);
		}else{
			initData();
		}
		initHeader();
	}
	public void getCourseDetail(final String courseId){
		// A fresh entity is put in place before the request, so fields of a previously opened
		// course cannot carry over. onResume runs before the load ends, so it sees this blank
		// entity.
		mApplication.mCourseDetailEntity = new OperCourseRequestEntity();
		putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
			
			@Override
			protected void onPreExecute() {
				mLoadingDialog.show();
				super.onPreExecute();
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				Boolean result = false;
				try {
					// A thrown AppException is only logged and counts as a failed load, the same
					// as a false return.
					result = AppManager.getCourseDetail(mApplication, MyCourseInfoDetailIndexActivity.this, courseId);
				} catch (AppException e) {
					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				// A failed load closes the screen with a message: the blank entity must not be
				// shown as the course, nor saved over it on back. Row click listeners are only
				// attached in initData, so rows do nothing until the load ends.
				if (!result) {
					ToastUtils.showLong(MyCourseInfoDetailIndexActivity.this, "加载课程失败！");
					finish();
				} else {
					initData();
				}
				// The dialog is dismissed on both paths, after finish or after initData.
				mLoadingDialog.dismiss();				
				super.onPostExecute(result);
			}
		});
	}
	@Override
	public void initViews() {
		// Only finds views; initData and initHeader attach the listeners later.
		publishcontainer = (RelativeLayout)findViewById(R.id.publishcontainer);
		mImageView = (ImageView) findViewById(R.id.myinfoback);
		mImageView.setVisibility(View.VISIBLE);
		coursenameContainer = (RelativeLayout)findViewById(R.id.coursenameContainer);
		courseinfoContainer = (RelativeLayout)findViewById(R.id.courseinfoContainermain);
		coursepriceContainer = (RelativeLayout)findViewById(R.id.coursepriceContainer);
		courseobjContainer = (RelativeLayout)findViewById(R.id.courseobjContainer);
		coursearrangeContainer = (RelativeLayout)findViewById(R.id.coursearrangeContainer);
		courseteachnumContainer = (RelativeLayout)findViewById(R.id.courseteachnumContainer);
		coursechoosebleContainer = (RelativeLayout)findViewById(R.id.usebookContainer);
		bookname = (TextView) findViewById(R.id.usebook);
		feeincludebook = (ImageView) findViewById(R.id.feeincludebook);
		studentpreparebook = (ImageView) findViewById(R.id.studentpreparebook);
		editcoursename = (TextView) findViewById(R.id.editcoursename);
		editcoursedescrib = (TextView)findViewById(R.id.editcoursedescrib);
		editcourseprice = (TextView)findViewById(R.id.editcourseprice);
		editcourseobj = (TextView)findViewById(R.id.editcourseobj);
		editcoursearrange = (TextView)findViewById(R.id.editcoursearrange);
		editcourseteachnum = (TextView)findViewById(R.id.editcourseteachnum);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mApplication.mCourseDetailEntity.getCourseName() != null && !mApplication.mCourseDetailEntity.getCourseName().equals("")){
			editcoursename.setText(mApplication.mCourseDetailEntity.getCourseName());
			editcoursename.setTextColor(getResources().getColor(R.color.text_teachdinfo));
		}		
		if (mApplication.mCourseDetailEntity.getDescription() != null && !mApplication.mCourseDetailEntity.getDescription().equals("")){
			editcoursedescrib.setText("已填写");
			editcoursedescrib.setTextColor(getResources().getColor(R.color.text_teachdinfo));
		}		
		// The price row counts as filled when either CoursePrice or a non-blank UnitPrice is set.
		// UnitPrice is trimmed, so "  " counts as empty.
		if (mApplication.mCourseDetailEntity.getCoursePrice() != null && !mApplication.mCourseDetailEntity.getCoursePrice().equals("")){
			editcourseprice.setText("已填写");
			editcourseprice.setTextColor(getResources().getColor(R.color.text_teachdinfo));
		}
		if (mApplication.mCourseDetailEntity.getUnitPrice() != null && !mApplication.mCourseDetailEntity.getUnitPrice().trim().equals("")){
			editcourseprice.setText("已填写");
			editcourseprice.setTextColor(getResources().getColor(R.color.text_teachdinfo));
		}
		// Coded values map to labels: object 1, 2, 3 give children, adults, either; model 1, 2, 3
		// give teacher visits, student visits, either; scope 1, 2 give one-to-one, one-to-many.
		// Any other code leaves the row's text as it was.
		if (mApplication.mCourseDetailEntity.getTeachObject() != null && !mApplication.mCourseDetailEntity.getTeachObject().equals("")){
			if (mApplication.mCourseDetailEntity.getTeachObject().equals("1")){
				editcourseobj.setText("儿童");
				editcourseobj.setTextColor(getResources().getColor(R.color.text_teachdinfo));
			}else if (mApplication.mCourseDetailEntity.getTeachObject().equals("2")){
				editcourseobj.setText("成人");
				editcourseobj.setTextColor(getResources().getColor(R.color.text_teachdinfo));
			}else if (mApplication.mCourseDetailEntity.getTeachObject().equals("3")){
				editcourseobj.setText("皆可");
				editcourseobj.setTextColor(getResources().getColor(R.color.text_teachdinfo));
			}
		}		
		if (mApplication.mCourseDetailEntity.getTeachModel() != null && !mApplication.mCourseDetailEntity.getTeachModel().equals("")){
			if (mApplication.mCourseDetailEntity.getTeachModel().equals("1")){
				editcoursearrange.setText("老师上门");
				editcoursearrange.setTextColor(getResources().getColor(R.color.text_teachdinfo));
			}else if (mApplication.mCourseDetailEntity.getTeachModel().equals("2")){
				editcoursearrange.setText("学生上门");
				editcoursearrange.setTextColor(getResources().getColor(R.color.text_teachdinfo));
			}else if (mApplication.mCourseDetailEntity.getTeachModel().equals("3")){
				editcoursearrange.setText("皆可");
				editcoursearrange.setTextColor(getResources().getColor(R.color.text_teachdinfo));
			}
		}		
		if (mApplication.mCourseDetailEntity.getTeachScope() != null && !mApplication.mCourseDetailEntity.getTeachScope().equals("")){
			if (mApplication.mCourseDetailEntity.getTeachScope().equals("1")){
				editcourseteachnum.setText("1对1");
				editcourseteachnum.setTextColor(getResources().getColor(R.color.text_teachdinfo));
			}else if (mApplication.mCourseDetailEntity.getTeachScope().equals("2")){
				editcourseteachnum.setText("1对多");
				editcourseteachnum.setTextColor(getResources().getColor(R.color.text_teachdinfo));
			}
		}
		
		// Unlike the rows above, the book row is always rewritten here, and shows a red "未填写" when
		// no material is set.
		if (mApplication.mCourseDetailEntity.getTeachMaterial() != null && !mApplication.mCourseDetailEntity.getTeachMaterial().equals("")){
			bookname.setText(mApplication.mCourseDetailEntity.getTeachMaterial());
			bookname.setTextColor(getResources().getColor(R.color.text_teachdinfo));
		}else{
			bookname.setText("未填写");
			bookname.setTextColor(getResources().getColor(R.color.red));
		}

		// A fee of "1" shows selected and any other non-empty value shows unselected; a missing
		// value leaves the image unchanged.
		if (mApplication.mCourseDetailEntity.getMaterialFee() != null && !mApplication.mCourseDetailEntity.getMaterialFee().equals("")){
			if (mApplication.mCourseDetailEntity.getMaterialFee().equals("1")){
				feeincludebook.setImageResource(R.drawable.selected_circle);
			}else{
				feeincludebook.setImageResource(R.drawable.select_circle);
			}
		}
		
		
		// A missing MaterialOwned is drawn selected, matching the default of
		// selectedstudentpreparebook.
		if (mApplication.mCourseDetailEntity.getMaterialOwned() != null && !mApplication.mCourseDetailEntity.getMaterialOwned().equals("")){
			if (mApplication.mCourseDetailEntity.getMaterialOwned().equals("1")){
				studentpreparebook.setImageResource(R.drawable.selected_circle);
			}else{
				studentpreparebook.setImageResource(R.drawable.select_circle);
			}
		}else{
			studentpreparebook.setImageResource(R.drawable.selected_circle);
		}
	}

	@Override
	public void initData(){
		// Listeners for the rows and circles are attached here, not in initViews. For an existing
		// course they only work after the load succeeds.
		publishcontainer.setOnClickListener(this);
		mImageView.setOnClickListener(this);
		coursenameContainer.setOnClickListener(this);
		courseinfoContainer.setOnClickListener(this);
		courseobjContainer.setOnClickListener(this);
		coursearrangeContainer.setOnClickListener(this);
		courseteachnumContainer.setOnClickListener(this);
		coursepriceContainer.setOnClickListener(this);
		coursechoosebleContainer.setOnClickListener(this);
		feeincludebook.setOnClickListener(this);
		studentpreparebook.setOnClickListener(this);
		// With a course id, each row shows the entity's value or a red "未填写". Without one, the six
		// text rows are marked unfilled, and the book row and circles are left to onResume.
		if (mCourseId != null && !mCourseId.equals("")){		
			if (mApplication.mCourseDetailEntity.getCourseName() != null && !mApplication.mCourseDetailEntity.getCourseName().equals("")){
				editcoursename.setText(mApplication.mCourseDetailEntity.getCourseName());
			}else{
				editcoursename.setText("未填写");
				editcoursename.setTextColor(getResources().getColor(R.color.red));
			}		
			if (mApplication.mCourseDetailEntity.getDescription() != null && !mApplication.mCourseDetailEntity.getDescription().equals("")){
				editcoursedescrib.setText("已填写");
			}else{
				editcoursedescrib.setText("未填写");
				editcoursedescrib.setTextColor(getResources().getColor(R.color.red));
			}		
			// Only CoursePrice is read here, while onResume also accepts UnitPrice. On the load
			// path initData runs after onResume, so a course with only a unit price shows "未填写"
			// until the screen next resumes.
			if (mApplication.mCourseDetailEntity.getCoursePrice() != null && !mApplication.mCourseDetailEntity.getCoursePrice().equals("")){
				editcourseprice.setText("已填写");
			}else{
				editcourseprice.setText("未填写");
				editcourseprice.setTextColor(getResources().getColor(R.color.red));
			}
			// Same codes as in onResume; an unknown non-empty code leaves the row's text from the
			// layout.
			if (mApplication.mCourseDetailEntity.getTeachObject() != null && !mApplication.mCourseDetailEntity.getTeachObject().equals("")){
				if (mApplication.mCourseDetailEntity.getTeachObject().equals("1")){
					editcourseobj.setText("儿童");
				}else if (mApplication.mCourseDetailEntity.getTeachObject().equals("2")){
					editcourseobj.setText("成人");
				}else if (mApplication.mCourseDetailEntity.getTeachObject().equals("3")){
					editcourseobj.setText("皆可");
				}
			}else{
				editcourseobj.setText("未填写");
				editcourseobj.setTextColor(getResources().getColor(R.color.red));
			}		
			if (mApplication.mCourseDetailEntity.getTeachModel() != null && !mApplication.mCourseDetailEntity.getTeachModel().equals("")){
				if (mApplication.mCourseDetailEntity.getTeachModel().equals("1")){
					editcoursearrange.setText("老师上门");
				}else if (mApplication.mCourseDetailEntity.getTeachModel().equals("2")){
					editcoursearrange.setText("学生上门");
				}else if (mApplication.mCourseDetailEntity.getTeachModel().equals("3")){
					editcoursearrange.setText("皆可");
				}
			}else{
				editcoursearrange.setText("未填写");
				editcoursearrange.setTextColor(getResources().getColor(R.color.red));
			}		
			if (mApplication.mCourseDetailEntity.getTeachScope() != null && !mApplication.mCourseDetailEntity.getTeachScope().equals("")){
				if (mApplication.mCourseDetailEntity.getTeachScope().equals("1")){
					editcourseteachnum.setText("1对1");
				}else if (mApplication.mCourseDetailEntity.getTeachScope().equals("2")){
					editcourseteachnum.setText("1对多");
				}
			}else{
				editcourseteachnum.setText("未填写");
				editcourseteachnum.setTextColor(getResources().getColor(R.color.red));
			}
			if (mApplication.mCourseDetailEntity.getTeachMaterial() != null && !mApplication.mCourseDetailEntity.getTeachMaterial().equals("")){
				bookname.setText(mApplication.mCourseDetailEntity.getTeachMaterial());
			}else{
				bookname.setText("未填写");
				bookname.setTextColor(getResources().getColor(R.color.red));
			}
			// Only "1" and "0" set both the image and the flag. Any other non-empty value changes
			// neither. A missing value draws the unselected circle and leaves the flag at its
			// default of false.
			if (mApplication.mCourseDetailEntity.getMaterialFee() != null && !mApplication.mCourseDetailEntity.getMaterialFee().equals("")){
				if (mApplication.mCourseDetailEntity.getMaterialFee().equals("1")){
					feeincludebook.setImageResource(R.drawable.selected_circle);
					selectedfeeincludebook = true;
				}else if (mApplication.mCourseDetailEntity.getMaterialFee().equals("0")){				
					feeincludebook.setImageResource(R.drawable.select_circle);
					selectedfeeincludebook = false;
				}				
			}else{
				feeincludebook.setImageResource(R.drawable.select_circle);
			}
			
			// Mirror of the fee case with the opposite default: a missing value draws the selected
			// circle and leaves the flag at true.
			if (mApplication.mCourseDetailEntity.getMaterialOwned() != null && !mApplication.mCourseDetailEntity.getMaterialOwned().equals("")){
				if (mApplication.mCourseDetailEntity.getMaterialOwned().equals("1")){
					studentpreparebook.setImageResource(R.drawable.selected_circle);
					selectedstudentpreparebook = true;
				}else if (mApplication.mCourseDetailEntity.getMaterialOwned().equals("0")){
					studentpreparebook.setImageResource(R.drawable.select_circle);
					selectedstudentpreparebook = false;
				}
			}else{
				studentpreparebook.setImageResource(R.drawable.selected_circle);
			}
		}else{
			editcoursename.setText("未填写");
			editcoursename.setTextColor(getResources().getColor(R.color.red));			
			editcoursedescrib.setText("未填写");
			editcoursedescrib.setTextColor(getResources().getColor(R.color.red));		
			editcourseprice.setText("未填写");
			editcourseprice.setTextColor(getResources().getColor(R.color.red));
			editcourseobj.setText("未填写");
			editcourseobj.setTextColor(getResources().getColor(R.color.red));	
			editcoursearrange.setText("未填写");
			editcoursearrange.setTextColor(getResources().getColor(R.color.red));		
			editcourseteachnum.setText("未填写");
			editcourseteachnum.setTextColor(getResources().getColor(R.color.red));
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			// Leaving always sends the entity: with application status "2" it is published,
			// otherwise saved with flag "1". The screen closes once the request has succeeded.
			case R.id.myinfoback:
				// A non-empty teachType from the intent replaces the entity's value before it is
				// sent.
				if (teachType != null && !teachType.equals("")){
					mApplication.mCourseDetailEntity.setTeachType(teachType);
				}
				if (mApplication.status != null && mApplication.status.equals("2")){
					publishContent();
				}else{
					saveContent();
				}
				break;
			// Finishes without sending anything; initHeader makes this view invisible.
			case R.id.save:
				finish();
				break;
			case R.id.publishcontainer:
				// Publishing needs a non-null name, description, object, model and scope, plus a
				// non-empty unit price; empty strings pass for the other five fields. For example,
				// a unitPrice of "" stops here with a toast even when every other field is set.
				// Unlike the back arrow, this path publishes whatever the application status is.
				OperCourseRequestEntity mEntity = mApplication.mCourseDetailEntity;
				if (mEntity.getCourseName() == null || 
						mEntity.getDescription() == null ||
						mEntity.getUnitPrice() == null ||
						mEntity.getUnitPrice().equals("") ||
						mEntity.getTeachObject() == null ||
						mEntity.getTeachModel() == null ||
						mEntity.getTeachScope() == null){
					ToastUtils.showLong(this, "请完善课程信息再发布。");
				}else{
					if (teachType != null && !teachType.equals("")){
						mApplication.mCourseDetailEntity.setTeachType(teachType);
					}
					
					publishContent();
				}
				break;
			// Each tap flips the flag and writes the matching value into the entity: selected
			// becomes "0" with the empty circle, and unselected becomes "1". The new value goes
			// out with the next save or publish.
			case R.id.feeincludebook:
				if (selectedfeeincludebook){
					feeincludebook.setImageResource(R.drawable.select_circle);
					mApplication.mCourseDetailEntity.setMaterialFee("0");
					selectedfeeincludebook = false;
				}else{
					feeincludebook.setImageResource(R.drawable.selected_circle);
					mApplication.mCourseDetailEntity.setMaterialFee("1");
					selectedfeeincludebook = true;
				}
				break;
			case R.id.studentpreparebook:
				if (selectedstudentpreparebook){
					studentpreparebook.setImageResource(R.drawable.select_circle);
					mApplication.mCourseDetailEntity.setMaterialOwned("0");
					selectedstudentpreparebook = false;
				}else{
					studentpreparebook.setImageResource(R.drawable.selected_circle);
					mApplication.mCourseDetailEntity.setMaterialOwned("1");
					selectedstudentpreparebook = true;
				}
				break;
			// Each row opens the edit screen with a key naming the field. The row refreshes from
			// the shared entity in onResume when this screen comes back.
			case R.id.coursenameContainer:
				UIHelper.startMyCourseDetailEditActivity(this,"coursename");
				break;
			case R.id.courseinfoContainermain:
				UIHelper.startMyCourseDetailEditActivity(this,"courseinfo");
				break;
			case R.id.coursepriceContainer:
				UIHelper.startMyCourseDetailEditActivity(this,"courseprice");
				break;
			case R.id.courseobjContainer:
				UIHelper.startMyCourseDetailEditActivity(this,"courseobj");
				break;
			case R.id.coursearrangeContainer:
				UIHelper.startMyCourseDetailEditActivity(this,"coursearrange");
				break;
			case R.id.courseteachnumContainer:
				UIHelper.startMyCourseDetailEditActivity(this,"courseteachnum");
				break;	
			case R.id.usebookContainer:
				UIHelper.startMyCourseDetailEditActivity(this,"coursechooseble");
				break;
		}
	}
	
	/**
	 * Sends the shared entity with flag "2", set on the background thread just before the request.
	 * No dialog is shown; on success the screen closes, on failure it stays with a message.
	 */
	private void publishContent(){
		putAsyncTask(new AsyncTask<Void,Void, Boolean>(){
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				Boolean result = false;
				try {		
					// The flag is written into the shared entity itself, so the entity keeps "2"
					// after the request whether or not it succeeds.
					mApplication.mCourseDetailEntity.setFlag("2");
					result = AppManager.getOperCourse(mApplication,MyCourseInfoDetailIndexActivity.this, mApplication.mCourseDetailEntity);
				} catch (AppException e) {
					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				if (result) {
					finish();
				} else {
					ToastUtils.showLong(MyCourseInfoDetailIndexActivity.this, "发布失败！");
				}
			}
			
		});
	}
	
	/**
	 * Same request as publishContent but with flag "1", and the same handling of its result.
	 */
	private void saveContent(){
		putAsyncTask(new AsyncTask<Void, Void, Boolean>(){
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				Boolean result = false;
				try {
					// As in publishContent, the entity keeps this "1" after the request.
					mApplication.mCourseDetailEntity.setFlag("1");
					result = AppManager.getOperCourse(mApplication, MyCourseInfoDetailIndexActivity.this, mApplication.mCourseDetailEntity);
				} catch (AppException e) {
					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				if (result) {
					finish();
				} else {
					ToastUtils.showLong(MyCourseInfoDetailIndexActivity.this, "保存失败！");
				}
			}
			
		});
	}

	@Override
	public void initHeader() {
		// The back arrow gets its listener here as well as in initData, so it works from the end
		// of onCreate on, even while the course is still loading. The search bar is hidden and the
		// save text is kept invisible.
		mImageView = (ImageView)findViewById(R.id.myinfoback);
		mImageView.setOnClickListener(this);
		mLinearLayout = (LinearLayout)findViewById(R.id.search);
		mCenterTextView = (TextView) findViewById(R.id.titletext);
		mSaveTextView = (TextView) findViewById(R.id.save);

		mImageView.setVisibility(View.VISIBLE);
		mLinearLayout.setVisibility(View.GONE);
		mLinearLayout.setOnClickListener(this);
		mCenterTextView.setVisibility(View.VISIBLE);
		mCenterTextView.setText("课程信息");
		mSaveTextView.setVisibility(View.INVISIBLE);
		mSaveTextView.setText("保存");
		mSaveTextView.setTextColor(getResources().getColor(R.color.red));
		mSaveTextView.setOnClickListener(this);
	}
}
