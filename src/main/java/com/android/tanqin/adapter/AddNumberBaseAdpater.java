/*
 * Backs an editable list of course prices, where each row holds a class count and a price, plus
 * one trailing row whose button appends a blank entry. Typing in a row writes straight into the
 * price list of mApplication.mCourseDetailEntity at that row's position. Adding or removing a row
 * sets that list to mDatas and then asks the hosting MyCourseDetailEditActivity to rebuild through
 * insertView, in place of the usual adapter refresh. Two helper methods check a price list for
 * class counts that are already in use.
 */
package com.android.tanqin.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tanqin.activity.MyCourseDetailEditActivity;
import com.android.tanqin.activity.R;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.bean.CoursePrice;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:教师添加课程的新增课程信息的课程价格
 * 
 */
public class AddNumberBaseAdpater extends MyBaseAdapter {
	/** The m datas. */
	protected List<CoursePrice> mDatas = new ArrayList<CoursePrice>();

	public AddNumberBaseAdpater(BaseApplication application, Context context,
			List<CoursePrice> newdatas) {
		super(application, context, newdatas);
		// A null list keeps the empty ArrayList, so getCount is still 1 and only the add row
		// shows.
		if (newdatas != null)
			mDatas = newdatas;
	}

	public final class ViewHolder {
		Button addbtnlist;
		TextView mSmprice;
		EditText coursenum;
		EditText courseprice;
		Button addplus;
		RelativeLayout mRelativeLayout;
	}

	@Override
	public int getCount() {
		// One extra slot holds the add row. For example, with 2 prices the count is 3 and position
		// 2 is the add row.
		return mDatas.size() + 1;

	}

	/** add and delete here */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int num = getCount();
		ViewHolder viewHolder = null;

		// The last position is the add row. Both branches inflate a new view each time and ignore
		// convertView.
		if (position == (num - 1)){
			convertView = mInflater.inflate(R.layout.activity_courseinfo_courseprice_eidtlistitem2, null);
			viewHolder = new ViewHolder();
			viewHolder.mRelativeLayout = (RelativeLayout)convertView.findViewById(R.id.setteacherattendContainer)	;
			viewHolder.addbtnlist = (Button)convertView.findViewById(R.id.addbtnlist);
			viewHolder.addbtnlist.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// A new CoursePrice has no count or price, so its row shows empty edit
							// boxes.
							mDatas.add(new CoursePrice());
							
							/* Refresh the ListView Begin */
							mApplication.mCourseDetailEntity.setCoursePrice(mDatas);
							// This goes to the override at the end of this class, which calls
							// insertView on the activity.
							notifyDataSetChanged();

							/* Refresh the ListView End */
						
						}
					});
		} else{
		
		final CoursePrice mCoursePrice = (CoursePrice) getItem(position);
		
		convertView = mInflater.inflate(
				R.layout.activity_courseinfo_courseprice_eidtlistitemnew, null);
		viewHolder = new ViewHolder();
		
		viewHolder.coursenum = (EditText) convertView
				.findViewById(R.id.coursenum);
		viewHolder.courseprice = (EditText) convertView
				.findViewById(R.id.courseprice);
		// The null checks leave the box empty for a blank entry, such as one added by the add row.
		if (mCoursePrice.getClassCount() != null)
			viewHolder.coursenum.setText(mCoursePrice.getClassCount());
		if (mCoursePrice.getPrice() != null)
			viewHolder.courseprice.setText(mCoursePrice.getPrice());

		viewHolder.addplus = (Button) convertView.findViewById(R.id.addplus);

		convertView.setTag(viewHolder);

		// The watcher writes to the list held by mCourseDetailEntity at this row's position, not
		// to mDatas.
		viewHolder.coursenum.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
				// The count is not written while that list is empty.
				if (!mApplication.mCourseDetailEntity.getCoursePrice().isEmpty()) {
					mApplication.mCourseDetailEntity.getCoursePrice()
							.get(position).setClassCount(s.toString());
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});
		viewHolder.courseprice.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
				mApplication.mCourseDetailEntity.getCoursePrice()
						.get(position).setPrice(s.toString());
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

		});
		viewHolder.addplus.setOnClickListener(new View.OnClickListener() {

			

			public void onClick(View v) {
				// position is an int, so this is List.remove(int) and deletes by index, not by
				// object.
				mDatas.remove(position);
				
				
				/* Refresh the ListView Begin */
				mApplication.mCourseDetailEntity.setCoursePrice(mDatas);
				notifyDataSetChanged();

				/* Refresh the ListView End */
			}
		});

		}

		return convertView;
	}
	
	
	
	
	/**
	 * 判断单价是否存在
	 * 
	 * @return the boolean
	 */

	public Boolean checkUnitPriceExit(String classNum,
			List<CoursePrice> mDatas) {
		// classNum is not read here. The result is true when any entry's count is exactly "1". For
		// example, counts ["10","1"] give true and ["10"] give false.
		Boolean exists = false;
		for (int i = 0; i < mDatas.size(); i++) {
			if ("1".equals(mDatas.get(i).getClassCount())) {// 单价
				exists = true;
				break;
			}
		}

		return exists;
	}
	
	/**
	 * 判断那些期数已经存在
	 * 
	 * @return the boolean
	 */

	public Boolean checkClassNumExit(String classNum,
			List<CoursePrice> mDatas) {
		Boolean exists = false;
		for (int i = 0; i < mDatas.size(); i++) {
			// Entries with a null count are skipped.
			if (mDatas.get(i).getClassCount() != null) {
				// Only the stored count is trimmed, so a stored " 8 " matches "8", but a stored
				// "8" does not match " 8".
				if ((mDatas.get(i).getClassCount().trim().equals(classNum))) {
					exists = true;
					break;
				}
			}
		}

		return exists;
	}
	/**
	 * super is not called, so the rebuild depends entirely on insertView. mContext must be a
	 * MyCourseDetailEditActivity, or the cast throws ClassCastException.
	 */
	@Override
	public void notifyDataSetChanged() {
		
		((MyCourseDetailEditActivity) mContext).insertView();
	}

	
}
