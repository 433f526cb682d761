/*
 * Binds each in-progress course row of a list to a CourseEntity. getView inflates or reuses a row,
 * caches its views in a ViewHolder, resets visibility and the two conditionally set texts, then
 * passes the row through initCourseInfo to initGoingCourse. initGoingCourse fills the texts, loads
 * the cover into the avatar and wires the click handlers. The last parent passed to getView is
 * kept in mparent and captured by the refund handler. Of the three buttons only the contact button
 * stays visible, and the third block is removed.
 */
package com.android.tanqin.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tanqin.activity.R;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.bean.CourseEntity;
import com.android.tanqin.bean.Entity;
import com.android.tanqin.utils.ToastUtils;
import com.android.tanqin.utils.UIHelper;
import com.android.tanqin.utils.Utility;
import com.android.tanqin.widget.CustomDialog;
import com.easemob.chatuidemo.activity.ChatActivity;

import java.util.List;

public class CourseGoingAdapter extends MyBaseAdapter {
	/**
	 * Overwritten on every getView call, so it holds the parent of the most recent bind.
	 */
	private ViewGroup mparent;
	/**
	 * Fixed at construction and read only inside the refund click handler.
	 */
	private String mListType;

	public CourseGoingAdapter(BaseApplication application, Context context,
			List<? extends Entity> datas, String mListType) {
		super(application, context, datas);
		this.mListType = mListType;
		// Stores a dialog builder for this context in a field declared by the superclass.
		builder = new CustomDialog.Builder(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		mparent = parent;
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflating with a null root means the row's root layout_* attributes are not applied
			// against a parent.
			convertView = mInflater.inflate(R.layout.list_course_item,null);
			holder = new ViewHolder();
			holder.mCourseType = (ImageView) convertView.findViewById(R.id.piano);
			holder.mAvatar = (ImageView) convertView.findViewById(R.id.teacheravatur);
			holder.mCourseName = (TextView) convertView.findViewById(R.id.courselevel);
			holder.mCourseNameLevel = (TextView) convertView.findViewById(R.id.courselevelnum);
			holder.mCourseStatus = (TextView) convertView.findViewById(R.id.paystatus);
			holder.mCourseStatusName = (TextView) convertView.findViewById(R.id.mcoursestatusname);
			holder.mCourseStatusSituation = (TextView) convertView.findViewById(R.id.percentintotal);
			holder.mTeacherName = (TextView) convertView.findViewById(R.id.teachername);
			holder.mTeachMode = (TextView) convertView.findViewById(R.id.coursemode);
			holder.mCoursePrice = (TextView) convertView.findViewById(R.id.courseprice);
			holder.mTeacherAddr = (TextView) convertView.findViewById(R.id.teacheraddr);
			holder.mCourseSection = (TextView) convertView.findViewById(R.id.sectionnum);
			holder.mTotalSection = (TextView) convertView.findViewById(R.id.totalsection);
			holder.mRealPrice = (TextView) convertView.findViewById(R.id.paied);
			holder.applyRefund = (Button) convertView.findViewById(R.id.backcash);
			holder.evaluateCourse = (Button) convertView.findViewById(R.id.evaluate);
			holder.contactTeacher = (Button) convertView.findViewById(R.id.contact);
			holder.mRelativeLayout3 = (RelativeLayout)convertView.findViewById(R.id.item3);
			// The tag lets a recycled row skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every row resets visibility because a recycled view keeps the previous row's settings.
		// Price and section are INVISIBLE rather than GONE, so they keep their space in the
		// layout.
		holder.mCourseType.setVisibility(View.VISIBLE);
		holder.mAvatar.setVisibility(View.VISIBLE);
		holder.mCourseName.setVisibility(View.VISIBLE);
		holder.mCourseStatus.setVisibility(View.VISIBLE);
		holder.mCourseStatusName.setVisibility(View.VISIBLE);
		holder.mCourseStatusSituation.setVisibility(View.VISIBLE);
		holder.mTeacherName.setVisibility(View.VISIBLE);
		holder.mTeachMode.setVisibility(View.VISIBLE);
		holder.mCoursePrice.setVisibility(View.INVISIBLE);
		holder.mTeacherAddr.setVisibility(View.VISIBLE);
		holder.mCourseSection.setVisibility(View.INVISIBLE);
		holder.mTotalSection.setVisibility(View.VISIBLE);
		holder.mRealPrice.setVisibility(View.VISIBLE);
		holder.applyRefund.setVisibility(View.VISIBLE);
		holder.evaluateCourse.setVisibility(View.VISIBLE);
		holder.contactTeacher.setVisibility(View.VISIBLE);
		holder.mRelativeLayout3.setVisibility(View.VISIBLE);
		// initGoingCourse sets these texts only for known values, so a recycled row is cleared
		// first.
		holder.mCourseName.setText("");
		holder.mTeachMode.setText("");
		// The list must hold CourseEntity objects, or this cast throws ClassCastException.
		CourseEntity course = (CourseEntity) getItem(position);
		initCourseInfo(holder, course, mListType, position);
		return convertView;
	}

	class ViewHolder {
		ImageView mCourseType, mAvatar;
		TextView mCourseName,mCourseNameLevel;
		TextView mTeacherName, mTeachMode, mTeacherAddr;
		TextView mCourseSection, mTotalSection;
		TextView mRealPrice, mCourseStatusName, mCourseStatus,
				mCourseStatusSituation, mCoursePrice;
		Button applyRefund, evaluateCourse, contactTeacher;

		RelativeLayout mRelativeLayout3;
	}
	
	/**
	 * Both mListType and position are ignored, so every row is bound the same way.
	 */
	public void initCourseInfo(ViewHolder holder, CourseEntity course,
			String mListType, Integer position) {
		initGoingCourse(holder, course);
	}

	private void initGoingCourse(ViewHolder holder, CourseEntity course) {
		// Set after getView made it VISIBLE, so this block never shows for these rows.
		holder.mRelativeLayout3.setVisibility(View.GONE);
		holder.mCourseType.setImageResource(R.drawable.yinfu);
		
		// A null course name leaves the text cleared by getView.
		if (course.getCourseName() != null) {
			// Order type "1" appends a suffix to the name. Null or any other type shows the name
			// as is.
			if(course.getOrderType()!=null && course.getOrderType().equals("1")){
				holder.mCourseName.setText(course.getCourseName()+"体验课");
			}else{
				holder.mCourseName.setText(course.getCourseName());
			}
		}

		// 上课情况
		holder.mCourseStatus.setText(course.getClassCount() + "/" + course.getSumClassCount());
		// The status label is constant because every row here is an in-progress course.
		holder.mCourseStatusSituation.setText("进行中");
		
		// 老师头像、名字、教学模式
		imageLoader.displayImage(course.getCover(),
				holder.mAvatar, options, animateFirstListener);
		// The student id travels on the view tag and is read back on click. Because the tag is
		// reset on each bind, a recycled avatar opens the current row's student. A null id would
		// make toString throw on click.
		holder.mAvatar.setTag(course.getStudentId());
		holder.mAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.startStudentDetailPreviewActivity(mContext, v.getTag().toString());
			}
		});
		// For example, a total of 12 classes gives "x12", though this view stays invisible.
		holder.mCourseSection.setText("x" + course.getSumClassCount());
		holder.mCoursePrice.setText(Utility.formatDuobleStr(course.getUnitPrice()));
		holder.mTeacherName.setText(course.getUserName());
		// Only "1", "2" and "3" set a mode; null or any other value leaves it cleared by getView.
		if (course.getTeachModel() != null
				&& course.getTeachModel().equals("1")) {
			holder.mTeachMode.setText("老师上门");
		} else if (course.getTeachModel() != null
				&& course.getTeachModel().equals("2")) {
			holder.mTeachMode.setText("学生上门");
		} else if (course.getTeachModel() != null
				&& course.getTeachModel().equals("3")) {
			holder.mTeachMode.setText("都可以");
		}
		// A null address is concatenated as the text "null".
		holder.mTeacherAddr.setText("地址：" + course.getTeachAddress());
		
		holder.applyRefund.setText("申请退款");
		// Configured and wired but hidden, so the handler below runs only if visibility is changed
		// later.
		holder.applyRefund.setVisibility(View.GONE);
		holder.applyRefund.setBackgroundResource(R.drawable.heisekuang);
		// Copied into a final local so the listener keeps the parent from this bind, not whatever
		// mparent holds at click time.
		final ViewGroup mParent = mparent;
		final String phone = course.getPhone();
		holder.applyRefund.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final ListView mListView;
				if (mListType.equals("zonghe")) {
					mListView = (ListView) mParent
							.findViewById(R.id.mylistviewall);
				} else if (mListType.equals("yule")) {
					mListView = (ListView) mParent
							.findViewById(R.id.mylistviewgoing);
				}
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call.
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + phone));
				mContext.startActivity(intent);
			}
		});

		holder.evaluateCourse.setText("联系家长");
		holder.evaluateCourse.setBackgroundResource(R.drawable.heisekuang);
		// The count is parsed as a decimal integer, so a value of "3" gives 4. A null or
		// non-numeric count throws NumberFormatException and fails the whole bind.
		Integer sectionnum = Integer.parseInt(course.getClassCount()) + 1;
		String strsection = sectionnum.toString();
		// Hidden like the refund button. Its handler dials the same phone number.
		holder.evaluateCourse.setVisibility(View.GONE);
		holder.evaluateCourse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + phone));
				mContext.startActivity(intent);
			}
		});

		holder.contactTeacher.setText("联系家长");
		holder.contactTeacher.setBackgroundResource(R.drawable.heisekuang);
		// Captured per row, so each click opens a chat with this row's student even after
		// recycling rebinds the view.
		final String studentId = course.getStudentId();
		final String mAvatur = course.getCover();
		final String nickname = course.getUserName();
		holder.contactTeacher.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A non-null token is treated as being logged in. Otherwise the chat is not opened
				// and a toast is shown instead.
				if (AppManager.getToken(mContext) != null) {
					Intent mIntent = new Intent();
					mIntent.setClass(mContext, ChatActivity.class);
					mIntent.putExtra("userId", studentId);
					mIntent.putExtra("mAvatur", mAvatur);
					// The school extra is always sent as an empty string.
					mIntent.putExtra("mSchool", "");
					mIntent.putExtra("nickname", nickname);
					mContext.startActivity(mIntent);
				} else {
					ToastUtils.showShort(mContext,"您未登录请先去登陆！");
				}
			}
		});
	}
}
