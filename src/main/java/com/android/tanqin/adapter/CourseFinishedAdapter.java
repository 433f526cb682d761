/*
 * Renders finished-course rows from list_course_item and reuses inflated rows through a ViewHolder
 * stored as the tag. getView first makes every view visible and clears the name and teach-mode
 * texts, so a recycled row keeps nothing from its previous course. It then passes through
 * initCourseInfo to initFinishedCourse, which hides the parts a finished course does not use and
 * fills in the rest. Tapping the avatar opens the student's details, and the contact button opens
 * the course evaluation for the course's teacher and order.
 */
package com.android.tanqin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tanqin.activity.R;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.bean.CourseEntity;
import com.android.tanqin.bean.Entity;
import com.android.tanqin.utils.UIHelper;
import com.android.tanqin.widget.CustomDialog;

import java.util.List;

public class CourseFinishedAdapter extends MyBaseAdapter {

	/**
	 * Set in the constructor and passed to initCourseInfo, which does not read it.
	 */
	private String mListType;


	/**
	 * constructor.
	 * 
	 * @param newdatas
	 *            the newdatas
	 * @param context
	 *            the context
	 */
	public CourseFinishedAdapter(BaseApplication app, Context context,
			List<? extends Entity> newdatas,String listType) {
		super(app, context, newdatas);
		mListType = listType;

		builder = new CustomDialog.Builder(context);

	}

	/**
	 * Gets the view.
	 * 
	 * @param position
	 *            the position
	 * @param convertView
	 *            the convert view
	 * @param parent
	 *            the parent
	 * @return the view
	 */

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		// Views are inflated and looked up only for a new row. A recycled row gets its holder back
		// from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_course_item, null);
			holder = new ViewHolder();

			holder.mCourseType = (ImageView) convertView
					.findViewById(R.id.piano);
			holder.mAvatar = (ImageView) convertView
					.findViewById(R.id.teacheravatur);

			holder.mCourseName = (TextView) convertView
					.findViewById(R.id.courselevel);
			holder.mCourseNameLevel = (TextView) convertView
					.findViewById(R.id.courselevelnum);
			holder.mCourseStatus = (TextView) convertView
					.findViewById(R.id.paystatus);
			holder.mCourseStatusName = (TextView) convertView
					.findViewById(R.id.mcoursestatusname);

			holder.mCourseStatusSituation = (TextView) convertView
					.findViewById(R.id.percentintotal);
			holder.mTeacherName = (TextView) convertView
					.findViewById(R.id.teachername);
			holder.mTeachMode = (TextView) convertView
					.findViewById(R.id.coursemode);
			holder.mCoursePrice = (TextView) convertView
					.findViewById(R.id.courseprice);
			holder.mTeacherAddr = (TextView) convertView
					.findViewById(R.id.teacheraddr);
			holder.mCourseSection = (TextView) convertView
					.findViewById(R.id.sectionnum);
			holder.mTotalSection = (TextView) convertView
					.findViewById(R.id.totalsection);
			holder.mRealPrice = (TextView) convertView
					.findViewById(R.id.paied);

			holder.applyRefund = (Button) convertView
					.findViewById(R.id.backcash);
			holder.evaluateCourse = (Button) convertView
					.findViewById(R.id.evaluate);
			holder.contactTeacher = (Button) convertView
					.findViewById(R.id.contact);
			holder.mRelativeLayout3 = (RelativeLayout) convertView
					.findViewById(R.id.item3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Everything is made visible before filling the row, because initFinishedCourse sets
		// several of these views to GONE.
		holder.mCourseType.setVisibility(View.VISIBLE);
		holder.mAvatar.setVisibility(View.VISIBLE);
		holder.mCourseName.setVisibility(View.VISIBLE);
		holder.mCourseStatus.setVisibility(View.VISIBLE);
		holder.mCourseStatusName.setVisibility(View.VISIBLE);
		holder.mCourseStatusSituation.setVisibility(View.VISIBLE);
		holder.mTeacherName.setVisibility(View.VISIBLE);
		holder.mTeachMode.setVisibility(View.VISIBLE);
		holder.mCoursePrice.setVisibility(View.VISIBLE);
		holder.mTeacherAddr.setVisibility(View.VISIBLE);
		holder.mCourseSection.setVisibility(View.VISIBLE);
		holder.mTotalSection.setVisibility(View.VISIBLE);
		holder.mRealPrice.setVisibility(View.VISIBLE);
		holder.applyRefund.setVisibility(View.VISIBLE);
		holder.evaluateCourse.setVisibility(View.VISIBLE);
		holder.contactTeacher.setVisibility(View.VISIBLE);
		holder.mRelativeLayout3.setVisibility(View.VISIBLE);
		// initFinishedCourse sets these texts only for known values, so a recycled row is cleared
		// first.
		holder.mCourseName.setText("");
		holder.mTeachMode.setText("");
		
		
		
		/* Receive various entity, convert to CourseEntity */
		// Items must be CourseEntity instances, or this cast throws ClassCastException.
		CourseEntity course = (CourseEntity) getItem(position);
		

		initCourseInfo(holder,course, mListType,position);
		return convertView;
	}
	

	/**
	 * Fills the row for a course.
	 * 
	 * @param holder
	 *            the holder
	 * @param course
	 *            the course
	 * @param listType
	 *            the list type
	 * @param position
	 *            the position
	 */
	public void initCourseInfo(ViewHolder holder,CourseEntity course, String listType,final Integer position) {

			// Every list type takes this path, because listType is not checked.
			initFinishedCourse(holder, course,position);
	
	}

	/**
	 * 课程已完成
	 * 
	 * @param holder
	 *            the holder
	 * @param course
	 *            the course
	 * @param position
	 *            the position
	 */
	private void initFinishedCourse(ViewHolder holder,CourseEntity course,Integer position) {

		// The item3 block is hidden for finished courses.
		holder.mRelativeLayout3.setVisibility(View.GONE);

		
		holder.mCourseType.setImageResource(R.drawable.yinfu);
		if (course.getCourseName() != null){
			// Order type "1" appends 体验课 to the name. With a null name the text stays cleared.
			if(course.getOrderType()!=null&&course.getOrderType().equals("1")){// 订单类型 1：体验课
				
				holder.mCourseName.setText(course.getCourseName()+"体验课");
				
			}else{
				holder.mCourseName.setText(course.getCourseName());
			}
		}
		holder.mCourseSection.setVisibility(View.GONE);
		holder.mCoursePrice.setVisibility(View.GONE);
		// The total class count is shown on both sides, so 12 gives "12/12". A null total gives
		// "null/null" through string concatenation.
		holder.mCourseStatus.setText(course.getSumClassCount()+ "/"+ course.getSumClassCount());
		holder.mCourseStatusSituation.setText("已完成");
		// imageLoader, options and animateFirstListener are not declared in this class. The avatar
		// shows the course cover image.
		imageLoader.displayImage(course.getCover(), holder.mAvatar, options,
				animateFirstListener);
		
		/* 点击头像查看学生详情 */
		holder.mAvatar.setTag(course.getStudentId());
		holder.mAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				UIHelper.startStudentDetailPreviewActivity(mContext,
						v.getTag().toString());

			}
		});
		
		holder.mTeacherName.setText(course.getUserName());
	      if(course.getTeachModel()!=null){
	        	// Teach model "1" shows 老师上门, "2" shows 学生上门 and "3" shows 都可以. Other values leave
	        	// the text cleared by getView.
	        	if(course.getTeachModel()!=null&&!course.getTeachModel().equals("")&&course.getTeachModel()!=null&&course.getTeachModel().equals("1")){
				holder.mTeachMode.setText("老师上门");
			}else if(course.getTeachModel()!=null&&!course.getTeachModel().equals("")&&course.getTeachModel()!=null&&course.getTeachModel().equals("2")){
				holder.mTeachMode.setText("学生上门");
			}else if(course.getTeachModel()!=null&&!course.getTeachModel().equals("")&&course.getTeachModel()!=null&&course.getTeachModel().equals("3")){
				holder.mTeachMode.setText("都可以");
			}
	        }
		// A null address is shown as "地址：null".
		holder.mTeacherAddr.setText("地址："+course.getTeachAddress());
	
		// The refund button is hidden for every finished course.
		holder.applyRefund.setVisibility(View.GONE);
		
		holder.evaluateCourse.setText("评价课程");
		holder.evaluateCourse.setTextColor(mContext.getResources().getColor(
				R.color.gold));
		holder.evaluateCourse.setBackgroundResource(R.drawable.huangsekuang);
		//跳转至评价课程界面
		holder.evaluateCourse.setVisibility(View.GONE);
		// These are captured as final for the listeners. Each bind sets new listeners, so a
		// recycled row opens the evaluation for its current course.
		final String teacherId = course.getTeacherId();
		final String orderId = course.getOrderId();
		holder.evaluateCourse.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				UIHelper.startCourseEvaluationActivity(teacherId,orderId,mContext);
				

			}
		});
		// contactTeacher is relabelled 评价课程 and opens the same evaluation screen, with the same
		// teacher and order ids as the hidden evaluate button.
		holder.contactTeacher.setText("评价课程");
		holder.contactTeacher.setTextColor(mContext.getResources().getColor(
				R.color.gold));
		holder.contactTeacher.setBackgroundResource(R.drawable.huangsekuang);

		holder.contactTeacher.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				UIHelper.startCourseEvaluationActivity(teacherId,orderId,mContext);
					

			}
		});

	}

	/**
	 * 课程的holder
	 */
	class ViewHolder {
		/**
		 * These fields are filled once when a row is inflated and reused whenever the row is
		 * recycled.
		 */
		ImageView mCourseType;
		TextView mCourseName;
		TextView mCourseNameLevel;
		ImageView mAvatar;

		TextView mCourseStatus;
		TextView mCourseStatusName;
		TextView mCourseStatusSituation;

		TextView mTeacherName;
		TextView mTeachMode;
		TextView mCoursePrice;
		TextView mTeacherAddr;
		TextView mCourseSection;
		TextView mTotalSection;

		TextView mRealPrice;

		Button applyRefund;
		Button contactTeacher;
		Button evaluateCourse;

		RelativeLayout mRelativeLayout3;

	}
}
