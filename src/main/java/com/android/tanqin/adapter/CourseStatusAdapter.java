/*
 * Adapts a course order to a list whose row 0 is a summary header and whose later rows are
 * timeline entries, one per OrderDetail lesson. The header reads public fields of the
 * CourseDetailActivity it was given. Lesson rows read mApplication.mCurrentClass and
 * mApplication.mOrderDetail to decide which waiting lesson may be confirmed. Confirming runs
 * AppManager.endCourse on an AsyncTask and then refreshes the activity. Finished lessons open
 * NoteCourseActivity for notes, and rated ones link to the teacher's evaluation screen.
 * checkPriceType separately labels a CourseEntity as package ("taocan") or per-unit ("danjia")
 * pricing.
 */
package com.android.tanqin.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tanqin.activity.CourseDetailActivity;
import com.android.tanqin.activity.NoteCourseActivity;
import com.android.tanqin.activity.R;
import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.bean.CourseEntity;
import com.android.tanqin.bean.Entity;
import com.android.tanqin.bean.OrderDetail;
import com.android.tanqin.utils.StringUtils;
import com.android.tanqin.utils.ToastUtils;
import com.android.tanqin.utils.UIHelper;
import com.android.tanqin.widget.ColoredRatingBar;
import com.android.tanqin.widget.CustomDialog;

import java.util.List;

public class CourseStatusAdapter extends MyBaseAdapter{
	public boolean courseInfo = false;
	/**
	 * Read by the header row and the note buttons; only the four-argument constructor sets it, so
	 * an adapter built with the three-argument one cannot render position 0.
	 */
	CourseDetailActivity courseDetailActivity;
	public CourseStatusAdapter(BaseApplication application, Context context, List<? extends Entity> defaultShowList)
	{
		super(application, context, defaultShowList);
		// The one dialog builder is shared by every row; each confirm click resets its message and
		// both buttons before create().
		builder = new CustomDialog.Builder(context);
	}
	
	public CourseStatusAdapter(BaseApplication application, Context context, List<? extends Entity> defaultShowList, CourseDetailActivity courseDetailActivity)
	{
		super(application, context, defaultShowList);
		builder = new CustomDialog.Builder(context);
		this.courseDetailActivity = courseDetailActivity;
	}
	
	/**
	 * For example, three lessons give a count of 4, and getView maps positions 1 to 3 onto items 0
	 * to 2.
	 */
	@Override
	public int getCount() {
		// one extra row for the list header
		return super.getCount()+1;
	}

	/**
	 * convertView is ignored: each call inflates a new header or row and fills a fresh holder, so
	 * no state carries over between rows.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		if(position == 0 ){
			final ViewHeadHolder viewHolder = new ViewHeadHolder();
			view = mInflater.inflate(R.layout.activity_course_detail_listheader, null);
			viewHolder.mCourseName = (TextView) view.findViewById(R.id.courselevel);
			viewHolder.mCourseNameLevel = (TextView) view.findViewById(R.id.courselevelnum);
			viewHolder.classcount = (TextView) view.findViewById(R.id.classcount);
			viewHolder.sumclasscout =  (TextView) view.findViewById(R.id.sumclasscout);
			viewHolder.mCourseStatusName = (TextView) view.findViewById(R.id.mcoursestatusname);
			viewHolder.mCourseStatusSituation = (TextView) view.findViewById(R.id.percentintotal);
			viewHolder.mTeacherName = (TextView) view.findViewById(R.id.teachername);
			viewHolder.mTeachMode = (TextView) view.findViewById(R.id.coursemode);
			viewHolder.mTeacherAddr = (TextView) view.findViewById(R.id.teacheraddr);
			viewHolder.mTotalSection = (TextView) view.findViewById(R.id.totalsection);
			viewHolder.mRealPrice = (TextView) view.findViewById(R.id.paied);
			viewHolder.statuscontainer = (LinearLayout) view.findViewById(R.id.statuscontainer);
			viewHolder.coursedetailcontainer = (LinearLayout) view.findViewById(R.id.coursedetailcontainer);
			viewHolder.orderid = (TextView) view.findViewById(R.id.orderid);
			viewHolder.classcount = (TextView) view.findViewById(R.id.classcount);
			// A null sumclass still writes a "total" label with no number, and sumclasscout keeps
			// its inflated text.
			if(courseDetailActivity.sumclass != null){
				viewHolder.mTotalSection.setText("共"+courseDetailActivity.sumclass + " 节课     " + "总价:");
				viewHolder.sumclasscout.setText("总课时:"+courseDetailActivity.sumclass);
			}else{
				viewHolder.mTotalSection.setText("共 节课     总价:");
			}
			if(mApplication.mCurrentClass != null){
				viewHolder.classcount.setText("已上课:"+mApplication.mCurrentClass);
			}
			// An empty or null price shows as zero rather than a bare currency sign.
			if(courseDetailActivity.totalprice != null && !courseDetailActivity.totalprice.equals("")) 
				viewHolder.mRealPrice.setText("￥"+ courseDetailActivity.totalprice);// 实付总价
			else
				viewHolder.mRealPrice.setText("￥ 0.00");// 实付总价
			if(courseDetailActivity.orderNumber != null && !courseDetailActivity.orderNumber.equals("")){
				viewHolder.orderid.setText("订单号:"+ courseDetailActivity.orderNumber);
			}else{
				viewHolder.orderid.setText(" ");
			}
			if(courseDetailActivity.coursename != null){//课程 
				// Order type "1" appends a trial-lesson suffix to the course name; any other
				// value, or null, shows the name alone.
				if(courseDetailActivity.orderType != null && courseDetailActivity.orderType.equals("1")){
					viewHolder.mCourseName.setText(courseDetailActivity.coursename+"体验课");
				}else
					viewHolder.mCourseName.setText(courseDetailActivity.coursename);
			}
			// While coursestatus is null, the mode field shows how lessons are held (codes "1",
			// "2", "3"). Otherwise it shows the order state in red.
			if(courseDetailActivity.coursestatus == null){
			if(courseDetailActivity.teachmode != null && courseDetailActivity.teachmode.equals("1")){//老师上门
				viewHolder.mTeachMode.setText("老师上门");
			}else if(courseDetailActivity.teachmode != null && courseDetailActivity.teachmode.equals("2")){
				viewHolder.mTeachMode.setText("学生上门");
			}else if(courseDetailActivity.teachmode != null && courseDetailActivity.teachmode.equals("3")){
				viewHolder.mTeachMode.setText("都可以");
			}
			}else{
				// Only status codes "5", "6" and "7" change the text; any other non-null status
				// leaves the mode field as inflated.
				if(courseDetailActivity.coursestatus.equals("5")){
					viewHolder.mTeachMode.setText("老师回绝");
					viewHolder.mTeachMode.setTextColor(mContext.getResources().getColor(R.color.red));
				}else if(courseDetailActivity.coursestatus.equals("6")){
					viewHolder.mTeachMode.setText("退款中");
					viewHolder.mTeachMode.setTextColor(mContext.getResources().getColor(R.color.red));
				}else if(courseDetailActivity.coursestatus.equals("7")){
	    			viewHolder.mTeachMode.setText("已退款");
	    			viewHolder.mTeachMode.setTextColor(mContext.getResources().getColor(R.color.red));
				}
			}
			if(courseDetailActivity.teachaddress != null){
				viewHolder.mTeacherAddr.setText(""+ courseDetailActivity.teachaddress);
			}else{
				viewHolder.mTeacherAddr.setText("");
			}
		}else{
			final ViewHolder viewHolder = new ViewHolder();
			//加载listview
			view = mInflater.inflate(R.layout.item_time_line, null);
			viewHolder.date = (TextView) view.findViewById(R.id.txt_date_time1);
			viewHolder.coursestaus = (TextView) view.findViewById(R.id.coursestaus);
			viewHolder.finishedtime = (TextView) view.findViewById(R.id.finishedtime);
			viewHolder.evaluate = (ColoredRatingBar) view.findViewById(R.id.evaluate);
			viewHolder.status = (ImageView) view.findViewById(R.id.status);
			viewHolder.lineup = (ImageView) view.findViewById(R.id.lineup);
			viewHolder.linedown = (ImageView) view.findViewById(R.id.linedown);
			viewHolder.title = (RelativeLayout) view.findViewById(R.id.rl_title);
			viewHolder.optbtn = (Button) view.findViewById(R.id.optbtn);
			viewHolder.coursenote = (Button) view.findViewById(R.id.coursenote);
			viewHolder.coursenotedetail = (TextView) view.findViewById(R.id.coursenotedetail);
			// Position 0 is the header, so row p reads item p-1 and expects it to be an
			// OrderDetail.
			OrderDetail courseStatus = (OrderDetail) getItem(position-1);// 这里减去listview的头
			viewHolder.date.setText("第 "+ courseStatus.getClassNumber() +"节");// 设置课程项目：节课
			// Button, finish time, rating and both connector lines start visible; the status
			// branches below hide what each state does not use.
			viewHolder.optbtn.setVisibility(View.VISIBLE);
			viewHolder.finishedtime.setVisibility(View.VISIBLE);
			viewHolder.evaluate.setVisibility(View.VISIBLE);
			viewHolder.lineup.setVisibility(View.VISIBLE);
			viewHolder.linedown.setVisibility(View.VISIBLE);
			// orderId is read from a static field of CourseDetailActivity, not from the item, so
			// every row acts on the same order.
			final String orderId = CourseDetailActivity.orderId;
			// Class status is compared as text: "0" is waiting, "1" is finished but not yet rated,
			// and "2" is finished with a score.
			if(courseStatus.getClassStatus().toString().equals("0") ){ //采用0代表未上完
				viewHolder.coursestaus.setText("等待上课");
				viewHolder.finishedtime.setText(" ");
				viewHolder.status.setImageResource(R.drawable.huiren);
				// If mCurrentClass is null, a waiting row keeps only its label and grey icon; no
				// click listener is attached to its button.
				if(mApplication.mCurrentClass != null){
					// The first lesson can always be confirmed while it waits, with no check on
					// earlier lessons.
					if(courseStatus.getClassNumber() == 1){ //表示第一节课程
						viewHolder.optbtn.setBackgroundResource(R.drawable.hongseshikuang);
						viewHolder.optbtn.setText("确认");
						viewHolder.optbtn.setTextColor(mContext.getResources().getColor(R.color.white));
						viewHolder.optbtn.setTextSize(12);
						viewHolder.coursenote.setVisibility(View.GONE);
						final String sectionnumStr = courseStatus.getClassNumber().toString(); //第几节课
						viewHolder.optbtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The click handler reconfigures the shared builder so the message
								// names this row's lesson number.
								builder.setMessage("已上完第"+sectionnumStr+"课");
								builder.setPositiveButton(R.string.confirm,
	                                    new android.content.DialogInterface.OnClickListener() {
	                                        public void onClick(final DialogInterface dialog, int which) {
	                                            // endCourse runs off the UI thread. An AppException
	                                            // leaves the result false: onPostExecute dismisses
	                                            // the dialog, then refreshes the activity or says
	                                            // the confirmation failed.
	                                            putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
													@Override
													protected Boolean doInBackground(Void... params) {
														Boolean ended = false;
														try {
															ended = AppManager.endCourse(orderId, sectionnumStr, mApplication, mContext);
														} catch (AppException e) {
															e.printStackTrace();
														}
														return ended;
													}
													@Override
													protected void onPostExecute(
															Boolean result) {
														// The dialog is dismissed only after the background
														// call returns, so it stays open while the request
														// runs.
														super.onPostExecute(result);
														dialog.dismiss();
														// On success, mContext is cast to
														// CourseDetailActivity and refreshed; that cast
														// requires the adapter's context to be that
														// activity.
														if (result) {
															((CourseDetailActivity)mContext).onRefresh();//刷新数据
														} else {
															ToastUtils.showShort(mContext, "确认上课失败！");
														}
													}
	                                            });
	                                        }
	                                    });
								builder.setNegativeButton(R.string.cancel,
		                                new android.content.DialogInterface.OnClickListener() {
		                                    public void onClick(DialogInterface dialog, int which) {
		                                        dialog.dismiss();
		                                    }
		                                });
								builder.create().show();
							}
						});
						viewHolder.evaluate.setVisibility(View.GONE);
					} else if(courseStatus.getClassNumber() == mApplication.mCurrentClass+1) {
						// The list is 0-based, so index mCurrentClass-1 is the lesson numbered
						// mCurrentClass. In the example it is entry 2, which must have status 2
						// (rated) before lesson 4 gets a confirm button.
						if(mApplication.mOrderDetail.get(mApplication.mCurrentClass-1).getClassStatus() == 2){ 
						viewHolder.optbtn.setBackgroundResource(R.drawable.hongseshikuang);
						viewHolder.optbtn.setText("确认");
						viewHolder.optbtn.setTextColor(mContext.getResources().getColor(R.color.white));
						viewHolder.optbtn.setTextSize(12);
						viewHolder.coursenote.setVisibility(View.GONE);
						final String sectionnumStr = courseStatus.getClassNumber().toString(); //第几节课
						viewHolder.optbtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								builder.setMessage("已上完第"+sectionnumStr+"课");
								builder.setPositiveButton(R.string.confirm,
	                                    new android.content.DialogInterface.OnClickListener() {
	                                        public void onClick(final DialogInterface dialog, int which) {
	                                            putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
													@Override
													protected Boolean doInBackground(Void... params) {
														Boolean ended = false;
														try {
															ended = AppManager.endCourse(orderId, sectionnumStr, mApplication, mContext);
														} catch (AppException e) {
															e.printStackTrace();
														}
														return ended;
													}
													@Override
													protected void onPostExecute(
															Boolean result) {
														super.onPostExecute(result);
														dialog.dismiss();
														if (result) {
															((CourseDetailActivity)mContext).onRefresh();//刷新数据
														} else {
															ToastUtils.showShort(mContext, "确认上课失败！");
														}
													}
	                                            });
	                                        }
	                                    });
								builder.setNegativeButton(R.string.cancel,
		                                new android.content.DialogInterface.OnClickListener() {
		                                    public void onClick(DialogInterface dialog, int which) {
		                                        dialog.dismiss();
		                                    }
		                                });
								builder.create().show();
							}
						});
						viewHolder.evaluate.setVisibility(View.GONE);
						}else{
							// The next lesson whose predecessor is not yet rated shows neither a
							// button nor a rating.
							viewHolder.optbtn.setVisibility(View.GONE);
							viewHolder.evaluate.setVisibility(View.GONE);
						}
					} else {
						// Waiting lessons that are not next in line get no action.
						viewHolder.optbtn.setVisibility(View.GONE);
						viewHolder.evaluate.setVisibility(View.GONE);
					}
				}
			}else { //课程结束
				// Status "1" shows a grey icon, no rating and a static "waiting for evaluation"
				// button with no click listener.
				if(courseStatus.getClassStatus().toString().equals("1")){
					viewHolder.coursestaus.setText("课程结束");
					//结束日期
					if(courseStatus.getEndTime() != null){
						// substring(0, 10) keeps the first ten characters of endTime, so endTime
						// must be at least that long.
						viewHolder.finishedtime.setText("结束于"+ courseStatus.getEndTime().substring(0, 10));
					}else{
						viewHolder.finishedtime.setText("结束于");
					}
					viewHolder.optbtn.setText("等待评价");
					viewHolder.optbtn.setTextColor(mContext.getResources().getColor(R.color.gold));		
					viewHolder.optbtn.setTextSize(12);
					viewHolder.optbtn.setBackgroundResource(R.color.white);
					viewHolder.evaluate.setVisibility(View.GONE);
					viewHolder.status.setImageResource(R.drawable.huiren);
					final Integer sectionNum = courseStatus.getClassNumber();//课程节数
					String otherRemark = courseStatus.getOtherRemark(); 
					// With an empty remark, the note text keeps its inflated content.
					if(!StringUtils.isEmpty(otherRemark)){
						viewHolder.coursenotedetail.setText(otherRemark);
					}
					// The listener captures this row's lesson number and remark, plus the shared
					// orderId, and opens the note editor with request code 50.
					viewHolder.coursenote.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent mIntent = new Intent();
							mIntent.setClass(v.getContext(), NoteCourseActivity.class);
							mIntent.putExtra("orderId", orderId);
							mIntent.putExtra("classNumber", sectionNum.toString());
							mIntent.putExtra("otherRemark", otherRemark);
							mIntent.putExtra("courseName",courseDetailActivity.coursename);
							((Activity)v.getContext()).startActivityForResult(mIntent, 50);
							// After launching the editor, this row's note view is stored in the
							// static coursenoteinfo field of CourseDetailActivity, which
							// overwrites any row stored before.
							CourseDetailActivity.coursenoteinfo = viewHolder.coursenotedetail;
						}
					});
				}else if(courseStatus.getClassStatus().toString().equals("2")){
					viewHolder.coursestaus.setText("课程结束");
					//结束日期
					if(courseStatus.getEndTime() != null){
						viewHolder.finishedtime.setText("结束于"+ courseStatus.getEndTime().substring(0, 10));
					}else{
						viewHolder.finishedtime.setText("结束于");
					}
					viewHolder.optbtn.setBackgroundResource(R.color.white);
					// Status "2" uses the red icon and shows the stored score on the rating bar.
					viewHolder.status.setImageResource(R.drawable.hongyuan);
					viewHolder.evaluate.setVisibility(View.VISIBLE);
					viewHolder.evaluate.setRating(courseStatus.getScore());
					final Integer sectionNum = courseStatus.getClassNumber();
					String otherRemark = courseStatus.getOtherRemark(); 
					if(!StringUtils.isEmpty(otherRemark)){
						// Unlike status "1", the remark here gets a "备注" prefix.
						viewHolder.coursenotedetail.setText("备注"+otherRemark);
					}
					viewHolder.coursenote.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent mIntent = new Intent();
							mIntent.setClass(v.getContext(), NoteCourseActivity.class);
							mIntent.putExtra("orderId", orderId);
							mIntent.putExtra("classNumber", sectionNum.toString());
							mIntent.putExtra("otherRemark", otherRemark);
							mIntent.putExtra("courseName",courseDetailActivity.coursename);
							((Activity)v.getContext()).startActivityForResult(mIntent, 50);
							CourseDetailActivity.coursenoteinfo = viewHolder.coursenotedetail;
						}
					});
					// A comment flag of "1" turns the button into a link to the teacher's view of
					// this lesson's evaluation. Otherwise the rating is hidden again and the
					// button reads "waiting for evaluation".
					if(courseStatus.getComment().toString().equals("1")){
						viewHolder.optbtn.setBackgroundResource(R.drawable.huangsekuang);
						viewHolder.optbtn.setText("查看评价");
						viewHolder.optbtn.setTextSize(12);
						viewHolder.optbtn.setTextColor(mContext.getResources().getColor(R.color.gold));
						viewHolder.optbtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								UIHelper.startTeacherCourseEvaluationActivity(mContext, orderId, sectionNum.toString());//老师查看评价
							}
						});
					}else{
						viewHolder.optbtn.setText("等待评价");
						viewHolder.optbtn.setTextSize(12);
						viewHolder.optbtn.setTextColor(mContext.getResources().getColor(R.color.gold));
						viewHolder.evaluate.setVisibility(View.GONE);
					}
				}
			}
			// Connector lines link rows by lesson number. With one lesson both lines are hidden;
			// with three, lesson 1 hides the upper line and lesson 3 hides the lower one.
			if (mDatas.size() == 1) {
				viewHolder.lineup.setVisibility(View.GONE);
				viewHolder.linedown.setVisibility(View.GONE);
			} else if(courseStatus.getClassNumber() == 1){ 
				viewHolder.lineup.setVisibility(View.GONE);
			}else if(courseStatus.getClassNumber() == mDatas.size()){
				viewHolder.linedown.setVisibility(View.GONE);
			}
		}
		return view;
	}

	//判断单价套餐  danjia   taocan
	public String checkPriceType(CourseEntity mCourseEntity){
		//判断是 单价还是套餐
		String checktype = "";
		// All four fields are parsed with Float.parseFloat, which throws NullPointerException on
		// null and NumberFormatException on text that is not a number.
		Float unitPrice = Float.parseFloat(mCourseEntity.getUnitPrice());
		Float smPrice = Float.parseFloat(mCourseEntity.getSmPrice());
		Float totalPrice = Float.parseFloat(mCourseEntity.getTotalPrice());
		Float sumClassCount = Float.parseFloat(mCourseEntity.getSumClassCount());
		// The price is compared with the per-lesson cost (unit plus sm price) times the lesson
		// count. For example, (100 + 20) × 10 = 1200: a total of 1000 gives "taocan", and a total
		// of 1200 or more gives "danjia".
		Float calculateAmount = (unitPrice + smPrice) * sumClassCount;
		if(totalPrice < calculateAmount){
			checktype = "taocan";
		}else{
			checktype = "danjia";
		}
		return checktype;
	}
	
	/**
	 * Holds the views of one lesson row; getView creates a new one per call and never stores it on
	 * the view.
	 */
	public static class ViewHolder {
		TextView coursestaus,date,finishedtime,coursenotedetail;//课程状态,课程日期
         /** 红钻，灰钻,待填写字段*/
         ImageView status;//课程状态
        /** 竖型虚线*/
        ImageView lineup,linedown;
        ColoredRatingBar evaluate;
        RelativeLayout title;
        Button optbtn;//评价
        Button coursenote;//备注修改或是新增   
	}
	
	/**
	 * Holds the views of the header row. Several fields (mCourseStatus, mAvatar, mCourseType,
	 * counponmoney, coursepriceinfobtn) are never assigned in getView.
	 */
	public static class ViewHeadHolder {
        /** 课程*/
        TextView mCourseName,mCourseNameLevel;
        /** 课程状态*/
        TextView mCourseStatus;
        TextView mCourseStatusName;
        TextView mCourseStatusSituation;
        /** 老师名称*/
        TextView mTeacherName;
        /** 上课方式*/
        TextView mTeachMode;
        TextView mTeacherAddr;
        LinearLayout coursedetailcontainer;
        /** 小节数*/
        TextView mTotalSection;
        /** 实付总额*/
        TextView mRealPrice;
        ImageView mAvatar,mCourseType;
        TextView orderid,counponmoney;
        LinearLayout statuscontainer;
        ImageView coursepriceinfobtn;
        TextView classcount;
        TextView sumclasscout;
   }

}
