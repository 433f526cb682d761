/*
 * Shows each CourseEntity as a reused list_course_item row for an order waiting to be confirmed:
 * unit price, class count and total, course name, teach mode, address and avatar. getView inflates
 * or recycles the row through a ViewHolder, resets visibility and the conditionally set texts,
 * then hands off through initCourseInfo to initPayCourse. Two buttons are relabelled as decline
 * and confirm, and each opens a dialog from the shared builder. Its positive button sends
 * AppManager.ConfirmCourse on a background AsyncTask queued by putAsyncTask, with code "2" to
 * decline or "1" to confirm. A success refreshes the list through the parent saved in getView,
 * which must be a TanQinRefreshListView or the cast fails.
 */
package com.android.tanqin.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tanqin.activity.R;
import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.bean.CourseEntity;
import com.android.tanqin.bean.Entity;
import com.android.tanqin.utils.ToastUtils;
import com.android.tanqin.utils.UIHelper;
import com.android.tanqin.utils.Utility;
import com.android.tanqin.widget.CustomDialog;
import com.android.tanqin.widget.TanQinRefreshListView;

import java.util.List;

public class CourseWaitpayAdapter extends MyBaseAdapter{

	private String mListType;
	public CourseWaitpayAdapter(BaseApplication application, Context context, List<? extends Entity> datas,String mListType) {
		super(application, context, datas);
		this.mListType=mListType;
		// One builder serves every row, so each click sets its message and both buttons again
		// before create() makes a new dialog.
		builder = new CustomDialog.Builder(context);
	}
    /**
     * Holds the parent from the latest getView call; the request callbacks cast it to refresh the
     * list after a successful confirm or decline.
     */
    private ViewGroup mparent;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Saved on every call because the listeners bound below run later and need the list to
		// refresh.
		mparent=parent;
		ViewHolder holder = null;
		// Views are looked up once per inflated row and kept in the tag, so a recycled row only
		// rebinds data.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_course_item, null);
			holder = new ViewHolder();
			holder.mCourseType=(ImageView) convertView.findViewById(R.id.piano);
			holder.mAvatar=(ImageView) convertView.findViewById(R.id.teacheravatur);
			holder.mCourseName=(TextView) convertView.findViewById(R.id.courselevel);
			holder.mCourseNameLevel=(TextView) convertView.findViewById(R.id.courselevelnum);
			holder.mCourseStatus=(TextView) convertView.findViewById(R.id.paystatus);
			holder.mCourseStatusName=(TextView) convertView.findViewById(R.id.mcoursestatusname);
			holder.mCourseStatusSituation=(TextView) convertView.findViewById(R.id.percentintotal);
			holder.mTeacherName=(TextView) convertView.findViewById(R.id.teachername);
			
			holder.mTeachMode=(TextView) convertView.findViewById(R.id.coursemode);
			holder.mCoursePrice=(TextView) convertView.findViewById(R.id.courseprice);
			holder.mTeacherAddr=(TextView) convertView.findViewById(R.id.teacheraddr);
			holder.mCourseSection=(TextView) convertView.findViewById(R.id.sectionnum);
			holder.mTotalSection=(TextView) convertView.findViewById(R.id.totalsection);
			holder.mRealPrice=(TextView) convertView.findViewById(R.id.paied);
			
			holder.applyRefund=(Button) convertView.findViewById(R.id.backcash);
			holder.evaluateCourse=(Button) convertView.findViewById(R.id.evaluate);
			holder.contactTeacher=(Button) convertView.findViewById(R.id.contact);
			holder.mRelativeLayout3=(RelativeLayout) convertView.findViewById(R.id.item3);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//初始化数据
		holder.mCourseType.setVisibility(View.VISIBLE);
		holder.mAvatar.setVisibility(View.VISIBLE);
		holder.mCourseName.setVisibility(View.VISIBLE);
		holder.mCourseStatus.setVisibility(View.VISIBLE);
		holder.mCourseStatusName.setVisibility(View.VISIBLE);
		holder.mCourseStatusSituation.setVisibility(View.VISIBLE);
		holder.mTeacherName.setVisibility(View.VISIBLE);
		holder.mTeachMode.setVisibility(View.VISIBLE);
		// Price and per-item section count start INVISIBLE, and initPayCourse writes their text
		// without changing visibility, so they keep their space but never show.
		holder.mCoursePrice.setVisibility(View.INVISIBLE);
		holder.mTeacherAddr.setVisibility(View.VISIBLE);
		holder.mCourseSection.setVisibility(View.INVISIBLE);
		holder.mTotalSection.setVisibility(View.VISIBLE);
		holder.mRealPrice.setVisibility(View.VISIBLE);
		holder.applyRefund.setVisibility(View.VISIBLE);
		holder.evaluateCourse.setVisibility(View.VISIBLE);
		holder.contactTeacher.setVisibility(View.VISIBLE);
		holder.mRelativeLayout3.setVisibility(View.VISIBLE);
		// initPayCourse sets these texts only for known values, so a recycled row is cleared first.
		holder.mCourseName.setText("");
		holder.mTeachMode.setText("");
		
		// Every item in this adapter's data must be a CourseEntity, or this cast throws.
		CourseEntity course = (CourseEntity) getItem(position);
		initCourseInfo(holder, course,mListType,position); 
		return convertView;
	}
	
	public void initCourseInfo(ViewHolder holder, CourseEntity course,String mListType,Integer position){
		// Every row is bound as a pending order, whatever list type was given.
		initPayCourse(holder,course,position);	
	}
	
	/**
	 * Called on every bind, so the listeners set here replace those of the course the recycled row
	 * showed before.
	 */
	private void initPayCourse(final ViewHolder holder,CourseEntity course,Integer position) {
		//以下控件显示
        holder.mCoursePrice.setText(Utility.formatDuobleStr(course.getUnitPrice()));
        // For a sum class count of 8 this gives "x8", and the next line "共8 节课     总价:".
        holder.mCourseSection.setText("x"+course.getSumClassCount());
        holder.mTotalSection.setText("共"+course.getSumClassCount()+" 节课     总价:");
        // A null or empty total falls back to "￥ 0.0"; a total of "120" shows "￥120".
        if(!(course.getTotalPrice()==null)&&!"".equals(course.getTotalPrice())){
        	holder.mRealPrice.setText("￥"+course.getTotalPrice());
        }else{
        	holder.mRealPrice.setText("￥ 0.0");
        }
		/**
		 * 设置乐器图片
		 */
		holder.mCourseType.setImageResource(R.drawable.yinfu);

		/**
		 * 设置课程
		 */
		if (course.getCourseName() != null) {
			// Order type "1" marks a trial lesson, so a name "X" shows as "X体验课"; a null course
			// name leaves the text cleared by getView.
			if(course.getOrderType()!=null && course.getOrderType().equals("1")){
				holder.mCourseName.setText(course.getCourseName() + "体验课");
			}else{
				holder.mCourseName.setText(course.getCourseName());
			}
		}

		/**
		 * 设置学生上课状态以及任务进度
		 */
		holder.mCourseStatus.setVisibility(View.GONE);
		holder.mCourseStatusName.setVisibility(View.GONE);
		holder.mCourseStatusSituation.setText("待确认");

		/**
		 * 设置头像
		 */
		imageLoader.displayImage(course.getCover(), holder.mAvatar, options,
				animateFirstListener);
		// The student id travels in the view tag, so the click handler opens the student of the
		// course this row is bound to now.
		holder.mAvatar.setTag(course.getStudentId());
		holder.mAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.startStudentDetailPreviewActivity(mContext, v.getTag().toString());
			}
		});

		/**
		 * 设置老师名字
		 */
		holder.mTeacherName.setText(course.getUserName());

		/**
		 * 设置上课方式
		 */
		if (course.getTeachModel()!=null && course.getTeachModel().equals("1")) {
			holder.mTeachMode.setText("老师上门");
		} else if (course.getTeachModel()!= null && course.getTeachModel().equals("2")) {
			holder.mTeachMode.setText("学生上门");
		} else if (course.getTeachModel() != null && course.getTeachModel().equals("3")) {
			holder.mTeachMode.setText("都可以");
		}
		
		/**
		 * 设置上课地址
		 */
		holder.mTeacherAddr.setText("地址：" + course.getTeachAddress());
		
		/**
		 * 按钮初始化
		 */
		holder.contactTeacher.setText("确认");
		// In this list the refund button is hidden, the evaluate button becomes the decline button
		// and the contact button becomes the confirm button.
		holder.applyRefund.setVisibility(View.GONE);
		holder.evaluateCourse.setVisibility(View.VISIBLE); //第一个按钮
		holder.evaluateCourse.setBackgroundResource(R.drawable.heisekuang);
		holder.evaluateCourse.setText("谢绝");
		// This final copy is what the click listeners capture, so each listener keeps the
		// order id of the row it was bound with.
		final String orderId=course.getOrderId();
		holder.evaluateCourse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 谢绝课程
								
				builder.setMessage("取消课程！");
				builder.setPositiveButton(R.string.confirm,
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(
									final DialogInterface dialog,int which) {
								// The request runs off the UI thread. Code "2" is sent from the
								// decline button, and an AppException is logged and treated as
								// false: the user is told, and only a success refreshes the list.
								putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
									protected Boolean doInBackground(
											Void... params) {
										Boolean cancel = false;
										try {
											cancel = AppManager.ConfirmCourse( mContext,mApplication,orderId,"2"	);
										} catch (AppException e) {
											e.printStackTrace();
											cancel = false;
										}
										return cancel;
									}

									@Override
									protected void onPostExecute(Boolean result) {
										super.onPostExecute(result);
										// The dialog is dismissed only once the request's result
										// is back on the UI thread.
										dialog.dismiss();
										if (result) {
											((TanQinRefreshListView) mparent).onManualRefresh();
										} else {
											ToastUtils.showShort(mContext, "谢绝课程失败！");
										}
									}
								});
							}
						});
				builder.setNegativeButton(R.string.cancel,
						new android.content.DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
		});
		holder.contactTeacher.setTextColor(mContext.getResources().getColor(R.color.white));
		holder.contactTeacher.setBackgroundResource(R.drawable.hongseshikuang);

		/**
		 * 设置待确认课程按钮点击：确认课程按钮
		 */
		
		holder.contactTeacher.setBackgroundResource(R.drawable.hongseshikuang);
		holder.contactTeacher.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        builder.setMessage("确认课程！");
			builder.setPositiveButton(R.string.confirm,
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(
								final DialogInterface dialog,int which) {
							// Same flow as the decline button, but it sends code "1" and reports a
							// confirm failure.
							putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
								protected Boolean doInBackground(
										Void... params) {
									Boolean confirmed = false;
									try {
										confirmed = AppManager.ConfirmCourse( mContext,mApplication,orderId,"1"	);
									} catch (AppException e) {
										e.printStackTrace();
										confirmed = false;
									}
									return confirmed;
								}

								@Override
								protected void onPostExecute(Boolean result) {
									super.onPostExecute(result);
									dialog.dismiss();
									if (result) {
										((TanQinRefreshListView) mparent).onManualRefresh();
									} else {
										ToastUtils.showShort(mContext, "确认课程失败！");
									}
								}
							});
						}
					});
			builder.setNegativeButton(R.string.cancel,
					new android.content.DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
	        
			}
		});
	}

	/**
	 * Caches one row's views so a recycled row skips findViewById.
	 */
	class ViewHolder {
		ImageView mCourseType;//课程类型-图片
		ImageView mAvatar;//头像
		TextView mCourseName;//课程名
		TextView mCourseNameLevel;//课程难度
		TextView mCourseStatus;//学生课程状态
		TextView mCourseStatusName;//学生课程状态名称
		TextView mCourseStatusSituation;//课程状态
		TextView mTeacherName;//老师的姓名
		TextView mCoursePrice;//课程价格
		TextView mTeachMode;//上课方式
		TextView mTeacherAddr;//上课地址
		TextView mCourseSection;//一共x节课
        TextView mTotalSection;//课时数与总价
        TextView mRealPrice;//总价
        
        Button  applyRefund;  //申请退费按钮
        Button  evaluateCourse;  //谢绝按钮
        Button contactTeacher;  //确认按钮
        
        /**
         * Only made visible in getView; nothing else in this adapter changes it.
         */
        RelativeLayout mRelativeLayout3;
        
	}
}
