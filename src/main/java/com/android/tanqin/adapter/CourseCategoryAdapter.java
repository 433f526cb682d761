/*
 * Lists a teacher's courses, each row showing the course name, a status label and a teach-type
 * title looked up in stored metadata. Tapping a row opens the course detail, and the delete button
 * first asks for confirmation in a dialog. A confirmed delete removes the item from mDatas and
 * refreshes at once, then calls the server on a background thread. If the server call throws
 * AppException, the item is put back on the UI thread and a toast reports the failure, so mContext
 * must be an Activity for that path. One dialog builder is created in the constructor and reused
 * for every delete.
 */
package com.android.tanqin.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tanqin.activity.R;
import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.bean.CourseListEntity;
import com.android.tanqin.bean.MetaDataEntity;
import com.android.tanqin.utils.JsonResolveUtils;
import com.android.tanqin.utils.PreferenceUtils;
import com.android.tanqin.utils.ToastUtils;
import com.android.tanqin.utils.UIHelper;
import com.android.tanqin.widget.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseCategoryAdapter extends MyBaseAdapter{
	
	protected List<CourseListEntity> mDatas = new ArrayList<CourseListEntity>();
	public CourseCategoryAdapter(BaseApplication application, Context context,
			List<CourseListEntity> newdatas) {
		super(application,context, newdatas);
		// A null list keeps the empty ArrayList, so the list shows no rows.
		if (newdatas != null)
			mDatas = newdatas;
		// The builder is created once here. Each removeCourseDialog call sets its title, message
		// and buttons again before create().
		builder = new CustomDialog.Builder(mContext);

	}
	private static class ViewHolder {
		RelativeLayout editCategory;
		RelativeLayout addCategory;
		TextView course_del_btn;
		TextView coursetitle;
		TextView coursename;
		TextView coursestatus;
	}
	public int getCount(){
		return mDatas.size();
	}
	 @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Every call inflates a new row and ignores convertView, so no holder is ever stored as a
		// tag.
		final  ViewHolder viewHolder = new ViewHolder();
		
		final CourseListEntity mCourse= (CourseListEntity) getItem(position);
		// A null course id throws NullPointerException here. The string is captured for both click
		// listeners.
		final String courseId = mCourse.getCourseId().toString();

		convertView = mInflater.inflate(R.layout.list_coursecategory_item,null, false);
		viewHolder.course_del_btn = (TextView)convertView.findViewById(R.id.course_del_btn);
		viewHolder.coursename = (TextView)convertView.findViewById(R.id.coursename);
		viewHolder.coursestatus = (TextView)convertView.findViewById(R.id.coursestatus);
		viewHolder.coursetitle = (TextView)convertView.findViewById(R.id.coursetitle);
		viewHolder.addCategory = (RelativeLayout)convertView.findViewById(R.id.swipelist_frontview);
		viewHolder.addCategory.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIHelper.startMyCourseInfoDetailIndexActivity(mContext,courseId,"","");
			}
		}); 
		
		viewHolder.course_del_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				removeCourseDialog(courseId);
			}
		}); 
		if(mCourse.getCourseName()!=null)
		viewHolder.coursename.setText(mCourse.getCourseName());
		if(mCourse.getStatus()!=null){
			// Status "0" shows nothing, "1" shows 未发布 and "2" shows 已发布. A null status shows 全部,
			// and any other value keeps the layout's default text.
			if(mCourse.getStatus().equals("0")){
				viewHolder.coursestatus.setText("");
			}else if(mCourse.getStatus().toString().equals("1")){
				viewHolder.coursestatus.setText("未发布");
			}else if(mCourse.getStatus().toString().equals("2")){
				viewHolder.coursestatus.setText("已发布");
			}
		}else{
			viewHolder.coursestatus.setText("全部");
		}
		// The stored metadata JSON is parsed again for every row that has a teach-type key, and
		// the type map is then built from mApplication.metaDataEntity.
		if(mCourse.getTeachTypeKey()!=null){
		/** 得到教学类型和年龄段数据*/
		JsonResolveUtils.resolveMetaData(mApplication,PreferenceUtils.getPrefString(
				mApplication, BaseApplication.METADATA, ""));
	  HashMap<String, MetaDataEntity.TeachType> mTeachtypeMap = JsonResolveUtils.resolveTeachType(mApplication.metaDataEntity);

		// A key the stored metadata does not know shows no title, like a course without one.
		MetaDataEntity.TeachType mTeachType = mTeachtypeMap.get(mCourse.getTeachTypeKey().toString());
		viewHolder.coursetitle.setText(mTeachType != null ? mTeachType.getName() : "");
		}else{
		viewHolder.coursetitle.setText("");
		}
		return convertView;
	}
	
	/**
	 * 删除课程
	 */
	void removeCourse(final String courseId) {
		
		// Breaks right after the removal, so the for-each iterator never advances over the changed
		// list. If the server refuses, the course goes back to its place and the user is told.
		for (final CourseListEntity mCourseListEntity : mDatas) {
			// Ids are compared as strings, the same form used for courseId in getView.
			if (mCourseListEntity.getCourseId().toString().equals(courseId)) {
				// The index is saved before the removal so that a failed delete can put the course
				// back where it was.
				final int index = mDatas.indexOf(mCourseListEntity);
				mDatas.remove(mCourseListEntity);
				// 调用删除接口
				new Thread() {
					@Override
					public void run() {
						try {
							// The server call runs off the UI thread. A successful call changes
							// nothing further on screen.
							AppManager.getDelCourse(mApplication, mContext,courseId);
						} catch (AppException e) {
							e.printStackTrace();
							((Activity) mContext).runOnUiThread(new Runnable() {
								public void run() {
									// The list may have shrunk while the call ran, so the index is
									// clamped to the list size. For example, a saved index of 3
									// with 2 items left inserts the course at 2, the end of the
									// list.
									mDatas.add(Math.min(index, mDatas.size()), mCourseListEntity);
									notifyDataSetChanged();
									ToastUtils.showShort(mContext, "删除课程失败！");
								}
							});
						}
					}
				}.start();
				// The row disappears at once, before the server has answered.
				notifyDataSetChanged();
				break;
			}
		}

	}

	/**
	 * 删除dialog
	 */
	void removeCourseDialog(final String courseId) {
		
		builder.setTitle("删除课程");
		builder.setMessage("删除课程信息");
		builder.setPositiveButton(R.string.confirm,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The course is removed before the dialog is dismissed.
						removeCourse(courseId);
						dialog.dismiss();
						
					}
				});

		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	
}
