/*
 * Binds course order rows for a list adapter, choosing the row layout from a list type fixed at
 * construction and, in the "zonghe" list, from each course's status. getView inflates or reuses a
 * row, restores visibility and clears three texts, then initCourseInfo hands the row to one
 * binder. Each binder fills the texts, hides the views its layout does not use and sets fresh
 * click listeners that capture that course's values. Clicks open a student preview, a phone call
 * or dialer, a chat screen or an evaluation screen, or, for orders awaiting confirmation, a dialog
 * that sends the choice in a background task. The parent from the latest getView is kept in a
 * field and refreshed as a TanQinRefreshListView after a successful confirm or decline.
 */
package com.android.tanqin.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.easemob.chatuidemo.activity.ChatActivity;

import java.util.List;

public class CourseBaseAdapter extends MyBaseAdapter {
	
	/**
	 * Key that selects the binder for every row: "zonghe", "xinwen", "yule" or "tiyu". It is set
	 * once in the constructor and never changes. Any other value makes initCourseInfo bind
	 * nothing.
	 */
	private String mListType;
	/**
	 * Parent of the most recent getView call. The confirm and decline tasks read it when they
	 * finish, so it must be a TanQinRefreshListView for their cast to succeed.
	 */
	private ViewGroup mparent;

	/**
	 * The single dialog builder made here is shared by every row. Each confirm or decline click
	 * resets its message and both buttons before showing it.
	 */
	public CourseBaseAdapter(BaseApplication app, Context context,
			List<? extends Entity> datas,String listType) {
		super(app, context, datas);
		this.mListType = listType;
		builder = new CustomDialog.Builder(mContext);
	}
	
	/**
	 * Rows are recycled through the ViewHolder kept in the view's tag, so findViewById runs only
	 * when a row is first inflated. Every binder depends on the reset below, because each one only
	 * hides views and sets texts for the values it knows.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		mparent = parent;
		ViewHolder holder = null;
		if (convertView == null) {
			// The row is inflated without a root, so its own layout parameters are not applied
			// from a parent here.
			convertView = mInflater.inflate(R.layout.list_course_item, null);
			holder = new ViewHolder();
			holder.mCourseType = (ImageView) convertView.findViewById(R.id.piano);						//图标
			holder.mAvatar = (ImageView) convertView.findViewById(R.id.teacheravatur);					//头
			holder.mCourseName = (TextView) convertView.findViewById(R.id.courselevel);					//课程名称
			holder.mCourseNameLevel = (TextView) convertView.findViewById(R.id.courselevelnum);			//课程等级
			holder.mCourseStatus = (TextView) convertView.findViewById(R.id.paystatus);         			//课程状态
			holder.mCourseStatusName = (TextView) convertView.findViewById(R.id.mcoursestatusname);			//第几节课
			holder.mCourseStatusSituation = (TextView) convertView.findViewById(R.id.percentintotal);			//已完成状态
			holder.mTeacherName = (TextView) convertView.findViewById(R.id.teachername);				//老师名字
			holder.mTeachMode = (TextView) convertView.findViewById(R.id.coursemode);					//上课模式
			holder.mCoursePrice = (TextView) convertView.findViewById(R.id.courseprice);					//课程价格     
			holder.mTeacherAddr = (TextView) convertView.findViewById(R.id.teacheraddr);					//老师地址
			holder.mCourseSection = (TextView) convertView.findViewById(R.id.sectionnum);					//课节
			holder.mTotalSection = (TextView) convertView.findViewById(R.id.totalsection);			//总共课节
			holder.mRealPrice = (TextView) convertView.findViewById(R.id.paied);							//学生已经付款
			holder.applyRefund = (Button) convertView.findViewById(R.id.backcash);							//申请退款
			holder.evaluateCourse = (Button) convertView.findViewById(R.id.evaluate);						//评价
			holder.contactTeacher = (Button) convertView.findViewById(R.id.contact);
			holder.mRelativeLayout3 = (RelativeLayout) convertView.findViewById(R.id.item3);

			// Storing the holder in the tag lets a recycled row skip the lookups above. Its fields
			// are rebound on every call.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 将一些可能在复用的item中被设置为隐藏的view设为显示
		holder.mCourseType.setVisibility(View.VISIBLE);
		holder.mAvatar.setVisibility(View.VISIBLE);
		holder.mCourseName.setVisibility(View.VISIBLE);
		holder.mCourseStatus.setVisibility(View.VISIBLE);
		holder.mCourseStatusName.setVisibility(View.VISIBLE);
		holder.mCourseStatusSituation.setVisibility(View.VISIBLE);
		holder.mTeacherName.setVisibility(View.VISIBLE);
		holder.mTeachMode.setVisibility(View.VISIBLE);
		holder.mTeacherAddr.setVisibility(View.VISIBLE);
		// Section count and unit price start hidden for every row, and each binder keeps them
		// hidden even after setting their text.
		holder.mCourseSection.setVisibility(View.GONE);
		holder.mCoursePrice.setVisibility(View.GONE);
		holder.mTotalSection.setVisibility(View.VISIBLE);
		holder.mRealPrice.setVisibility(View.VISIBLE);
		holder.applyRefund.setVisibility(View.VISIBLE);
		holder.evaluateCourse.setVisibility(View.VISIBLE);
		holder.contactTeacher.setVisibility(View.VISIBLE);
		holder.mRelativeLayout3.setVisibility(View.VISIBLE);
		// The binders set these texts only for known values, so a recycled row is cleared first.
		holder.mCourseName.setText("");
		holder.mCourseStatusSituation.setText("");
		holder.mTeachMode.setText("");

		// 设置不同的view
		CourseEntity course = (CourseEntity) getItem(position);
		initCourseInfo(holder, course, mListType,position);

		return convertView;

	}
	
	/**
	 * The list-type parameter hides the field with the same name, so callers may pass any key. A
	 * null key throws on equals, and an unknown key leaves the row as reset by getView, with the
	 * previous row's images and listeners.
	 */
	public void initCourseInfo(ViewHolder holder,CourseEntity course,String mListType,Integer position){
		
		if(mListType.equals("zonghe")){
			initAllCourse(holder, course,position);
		}else if(mListType.equals("xinwen")){
			initPayCourse(holder, course,position);
		}else if(mListType.equals("yule")){
			initGoingCourse(holder, course);
		}else if(mListType.equals("tiyu")){
			initFinishedCourse(holder, course,position);
		}

	}
	
	/**
	 * Serves the "zonghe" list, where rows of every status are mixed, so the layout is picked per
	 * course instead of per list.
	 */
	private void initAllCourse(ViewHolder holder,CourseEntity course,Integer position){
		// getCourseStatus must be non-null. Statuses 1, 3, 4, 6 and 7 pick a layout; any other
		// status gets the refund layout without a status text, so no listener of a recycled row
		// stays.
		if(course.getCourseStatus().equals("1")){   				//已经完成的课
			initFinishedCourse(holder, course,position);
			
		}else if(course.getCourseStatus().equals("6")||course.getCourseStatus().equals("7")){    //退款
			initApplyRefund(holder, course);
			
			
		}else if(course.getCourseStatus().equals("3")){ //待确认
			initPayCourse(holder, course,position);
		}else if(course.getCourseStatus().equals("4")){ //进行中
			initGoingCourse(holder, course);
		}else{
			initApplyRefund(holder, course);
		}
		
	}
	
	/**
	 * Builds a pending-confirmation layout like initPayCourse, with the total labelled as paid
	 * instead of total price. The course phone is dialled directly through ACTION_CALL, which
	 * places the call at once where the app holds the CALL_PHONE permission.
	 */
	private void initDateTeacher(ViewHolder holder, CourseEntity course){
		holder.mCourseType.setImageResource(R.drawable.yinfu);
		holder.mCoursePrice.setText(Utility.formatDuobleStr(course.getUnitPrice()));//单节课的价格
		holder.mCourseSection.setText("x"+course.getSumClassCount());
		holder.mCourseSection.setVisibility(View.GONE);
		holder.mCoursePrice.setVisibility(View.GONE);
		// For example, a sum class count of "10" gives "共10 节课     实付:". The real price is shown
		// right after it.
		holder.mTotalSection.setText("共"+course.getSumClassCount()+ " 节课     实付:");		
	
		// A total of "120" shows as "￥120", while null or empty shows "￥ 0.0".
		if(course.getTotalPrice()!=null&&!course.getTotalPrice().equals("")){
			holder.mRealPrice.setText("￥"+course.getTotalPrice());
		}else{
			holder.mRealPrice.setText("￥ 0.0");
		
		}
		if(course.getCourseName()!=null){
            // Order type "1" appends the 体验课 suffix to the name. A null course name keeps the
            // empty text set in getView.
            if(course.getOrderType()!=null&&course.getOrderType().equals("1")){
                holder.mCourseName.setText(course.getCourseName()+"体验课");
            }else{
            	holder.mCourseName.setText(course.getCourseName());
            }
			
		}
		holder.mCourseStatus.setVisibility(View.GONE);								
		holder.mCourseStatusName.setVisibility(View.GONE);
		holder.mCourseStatusSituation.setText("待确认");
		
		//学生头像
		imageLoader.displayImage(course.getCover(), holder.mAvatar, options,
				animateFirstListener);
		// The student id rides on the view's tag and is read back at click time, so a reused
		// avatar always opens the student of the row it now shows. A null id would make toString
		// throw on click.
		holder.mAvatar.setTag(course.getStudentId());
		holder.mAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.startStudentDetailPreviewActivity(mContext, v.getTag().toString());
			}
			
		});
		// 老师名字
		holder.mTeacherName.setText(course.getUserName());
		// Only "1", "2" and "3" set a text. Any other value keeps the empty text from getView.
		if(course.getTeachModel()!=null){			//上课模式（1.老师上门 2.学生上门 3.都可以）
			
			if(course.getTeachModel()!=null){
				if(course.getTeachModel().equals("1")){
					holder.mTeachMode.setText("老师上门");
				}else if(course.getTeachModel().equals("2")){
					holder.mTeachMode.setText("学生上门");
				}else if(course.getTeachModel().equals("3")){
					holder.mTeachMode.setText("都可以");
				}
			}

		}
		//地址
		holder.mTeacherAddr.setText("地址："+course.getTeachAddress());

		holder.applyRefund.setVisibility(View.GONE);
		holder.evaluateCourse.setText("申请退款");
		holder.evaluateCourse.setTextColor(mApplication.getResources().getColor(R.color.black));
		holder.evaluateCourse.setBackgroundResource(R.drawable.heisekuang);
		holder.evaluateCourse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		
// Copied into a final local so the listener keeps this row's number even after the row is rebound
// to another course.
final String phone = course.getPhone();

		holder.contactTeacher.setText("联系老师");
		holder.contactTeacher.setTextColor(mContext.getResources().getColor(R.color.red));
		holder.contactTeacher.setBackgroundResource(R.drawable.hongsekuang);

		holder.contactTeacher.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + phone));

				mContext.startActivity(intent);
			}
		});
	
	}
	
	/**
	 * Used for the "tiyu" list and for status "1" in the mixed list. It hides the item3 block and
	 * shows the sum class count twice as progress, for example "10" gives "10/10".
	 */
	private void initFinishedCourse(ViewHolder holder, CourseEntity course,Integer position){
			holder.mRelativeLayout3.setVisibility(View.GONE);
			holder.mCourseType.setImageResource(R.drawable.yinfu);

			
			if(course.getCourseName()!=null){
                if(course.getOrderType()!=null&&course.getOrderType().equals("1")){
                    holder.mCourseName.setText(course.getCourseName()+"体验课");
                }else{
                	holder.mCourseName.setText(course.getCourseName());
                }
				
			}
	holder.mCourseSection.setVisibility(View.GONE);
	holder.mCoursePrice.setVisibility(View.GONE);
			holder.mCourseStatus.setText(course.getSumClassCount()+"/"+course.getSumClassCount());
			holder.mCourseStatusSituation.setText("已完成");

			//学生头像
			imageLoader.displayImage(course.getCover(), holder.mAvatar, options,
					animateFirstListener);
			holder.mAvatar.setTag(course.getStudentId());
			holder.mAvatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UIHelper.startStudentDetailPreviewActivity(mContext, v.getTag().toString());
				}
				
			});
			// 老师名字
			holder.mTeacherName.setText(course.getUserName());

			if(course.getTeachModel()!=null){			//上课模式（1.老师上门 2.学生上门 3.都可以）
				
				if(course.getTeachModel()!=null){
					if(course.getTeachModel().equals("1")){
						holder.mTeachMode.setText("老师上门");
					}else if(course.getTeachModel().equals("2")){
						holder.mTeachMode.setText("学生上门");
					}else if(course.getTeachModel().equals("3")){
						holder.mTeachMode.setText("都可以");
					}
				}

			}
			//地址
			holder.mTeacherAddr.setText("地址："+course.getTeachAddress());

			holder.applyRefund.setVisibility(View.GONE);
			holder.evaluateCourse.setText("查看评价");
			holder.evaluateCourse.setTextColor(mContext.getResources().getColor(R.color.gold));
			holder.evaluateCourse.setBackgroundResource(R.drawable.huangsekuang);

			// Captured before the listeners are built, so both buttons open the evaluation of this
			// order even after the row is recycled.
			final  String teacherId = course.getTeacherId();
			final  String orderId = course.getOrderId();
			// Only contactTeacher stays visible in this layout, so it is the one that actually
			// opens the evaluation. evaluateCourse gets the same action while hidden.
			holder.evaluateCourse.setVisibility(View.GONE);
			holder.evaluateCourse.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					UIHelper.startCourseEvaluationActivity(teacherId,orderId,mContext);
				}
			});
			holder.contactTeacher.setText("查看评价");
			holder.contactTeacher.setTextColor(mContext.getResources().getColor(R.color.gold));
			holder.contactTeacher.setBackgroundResource(R.drawable.huangsekuang);
			holder.contactTeacher.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					UIHelper.startCourseEvaluationActivity(teacherId,orderId,mContext);
				}
			});
	}
	
	
	/**
	 * Used for statuses "6" and "7" and for any status initAllCourse does not list. Refund and
	 * evaluate buttons are hidden, leaving contactTeacher to open a chat with the student.
	 */
	private void initApplyRefund(ViewHolder holder, CourseEntity course){
		holder.mRelativeLayout3.setVisibility(View.GONE);
		holder.mCourseType.setImageResource(R.drawable.yinfu);
		if(course.getCourseName()!=null){
            if(course.getOrderType()!=null&&course.getOrderType().equals("1")){
                holder.mCourseName.setText(course.getCourseName()+"体验课");
            }else{
            	holder.mCourseName.setText(course.getCourseName());
            }
			
		}
		holder.mCourseStatus.setVisibility(View.GONE);
		// Status "6" shows refund pending and "7" shows refunded. initAllCourse also routes
		// statuses it does not know here, and those show no status text.
		if(course.getCourseStatus().equals("6")){
			holder.mCourseStatusSituation.setText("申请退款中");
		}else if(course.getCourseStatus().equals("7")){
			holder.mCourseStatusSituation.setText("已退款");
		}
		
		//学生头像
		imageLoader.displayImage(course.getCover(), holder.mAvatar, options,
				animateFirstListener);
		holder.mAvatar.setTag(course.getStudentId());
		holder.mAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.startStudentDetailPreviewActivity(mContext, v.getTag().toString());
			}
			
		});

		holder.mCourseSection.setText("x"+course.getSumClassCount());
		holder.mCoursePrice.setText(Utility.formatDuobleStr(course.getUnitPrice()));
		holder.mCourseSection.setVisibility(View.GONE);
		holder.mCoursePrice.setVisibility(View.GONE);



		//老师名字
		holder.mTeacherName.setText(course.getUserName());

		if(course.getTeachModel()!=null){			//上课模式（1.老师上门 2.学生上门 3.都可以）
			if(course.getTeachModel()!=null){
				if(course.getTeachModel().equals("1")){
					holder.mTeachMode.setText("老师上门");
				}else if(course.getTeachModel().equals("2")){
					holder.mTeachMode.setText("学生上门");
				}else if(course.getTeachModel().equals("3")){
					holder.mTeachMode.setText("都可以");
				}
			}

		}
		//地址
		holder.mTeacherAddr.setText("地址："+course.getTeachAddress());

		holder.applyRefund.setText("申请退款");
		holder.applyRefund.setVisibility(View.GONE);
		holder.applyRefund.setBackgroundResource(R.drawable.heisekuang);

		// The current parent is copied into a final local because the mparent field changes with
		// every getView call.
		final ViewGroup mParent = mparent;
		final String phone = course.getPhone();
		holder.applyRefund.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListType.equals("zonghe")) {
					final ListView mylistviewall = (ListView) mParent.findViewById(R.id.mylistviewall);
					
				}else if (mListType.equals("yule")) {
					final ListView mylistviewgoing = (ListView) mParent.findViewById(R.id.mylistviewgoing);
				
				}
			
				// ACTION_CALL places the call without showing the dialer, unlike the ACTION_DIAL
				// used by evaluateCourse below.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + phone));
				mContext.startActivity(intent);
			}
		});

		holder.evaluateCourse.setText("联系家长");
		holder.evaluateCourse.setVisibility(View.GONE);
		holder.evaluateCourse.setBackgroundResource(R.drawable.heisekuang);

		// The class count must be a decimal integer string, or parseInt throws a
		// NumberFormatException while the row is bound. For example, "3" gives 4.
		Integer classCountInt = Integer.parseInt(course.getClassCount())+1;
		String classCount =classCountInt.toString();
			holder.evaluateCourse.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse("tel:" + phone));

					mContext.startActivity(intent);

				}
			});

		holder.contactTeacher.setText("联系家长");
		holder.contactTeacher.setTextColor(mContext.getResources().getColor(R.color.black));
		holder.contactTeacher.setBackgroundResource(R.drawable.heisekuang);

		// Student id, cover and user name are captured now and passed to ChatActivity as the
		// "userId", "mAvatur" and "nickname" extras, with "mSchool" left empty.
		final String studentId =course.getStudentId();
		final String mAvatur =course.getCover();
		final String nickname=course.getUserName();
		holder.contactTeacher.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Chat opens only when AppManager returns a token. Without one, a short toast asks
				// the user to log in.
				if(AppManager.getToken(mContext)!=null) {
					Intent mIntent = new Intent();
					mIntent.setClass(mContext, ChatActivity.class);
					mIntent.putExtra("userId", studentId);
					mIntent.putExtra("mAvatur", mAvatur);
					mIntent.putExtra("mSchool", "");
					mIntent.putExtra("nickname", nickname);
					mContext.startActivity(mIntent);
				}else{
					ToastUtils.showShort(mContext,"您未登录请先去登陆！");
				}
			}
		});
	}
	
	/**
	 * Used for the "yule" list and for status "4". It matches initApplyRefund except for the
	 * progress text and the fixed 进行中 status.
	 */
	private void initGoingCourse(ViewHolder holder, CourseEntity course){
		holder.mRelativeLayout3.setVisibility(View.GONE);
		holder.mCourseType.setImageResource(R.drawable.yinfu);
		if(course.getCourseName()!=null){
            if(course.getOrderType()!=null&&course.getOrderType().equals("1")){
                holder.mCourseName.setText(course.getCourseName()+"体验课");
            }else{
            	holder.mCourseName.setText(course.getCourseName());
            }
			
		}
		// Shows done over total lessons. A class count of "3" and a sum of "10" give "3/10".
		holder.mCourseStatus.setText(course.getClassCount()+"/"+course.getSumClassCount());										//第几节课

		holder.mCourseStatusSituation.setText("进行中");
		//学生头像
		imageLoader.displayImage(course.getCover(), holder.mAvatar, options,
				animateFirstListener);
		holder.mAvatar.setTag(course.getStudentId());
		holder.mAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.startStudentDetailPreviewActivity(mContext, v.getTag().toString());
			}
			
		});

		holder.mCourseSection.setText("x"+course.getSumClassCount());
		holder.mCoursePrice.setText(Utility.formatDuobleStr(course.getUnitPrice()));
		holder.mCourseSection.setVisibility(View.GONE);
		holder.mCoursePrice.setVisibility(View.GONE);
		//老师名字
		holder.mTeacherName.setText(course.getUserName());

		if(course.getTeachModel()!=null){			//上课模式（1.老师上门 2.学生上门 3.都可以）
			if(course.getTeachModel()!=null){
				if(course.getTeachModel().equals("1")){
					holder.mTeachMode.setText("老师上门");
				}else if(course.getTeachModel().equals("2")){
					holder.mTeachMode.setText("学生上门");
				}else if(course.getTeachModel().equals("3")){
					holder.mTeachMode.setText("都可以");
				}
			}

		}
		//地址
		holder.mTeacherAddr.setText("地址："+course.getTeachAddress());

		holder.applyRefund.setText("申请退款");
		holder.applyRefund.setVisibility(View.GONE);
		holder.applyRefund.setBackgroundResource(R.drawable.heisekuang);

		final ViewGroup mParent = mparent;
		// Captured per row, so the hidden call and dial buttons use this course's phone.
		final String phone = course.getPhone();
		holder.applyRefund.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListType.equals("zonghe")) {
					final ListView mylistviewall = (ListView) mParent.findViewById(R.id.mylistviewall);

				}else if (mListType.equals("yule")) {
					final ListView mylistviewgoing = (ListView) mParent.findViewById(R.id.mylistviewgoing);

				}

				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + phone));
				mContext.startActivity(intent);
			}
		});

		holder.evaluateCourse.setText("联系家长");
		holder.evaluateCourse.setVisibility(View.GONE);
		holder.evaluateCourse.setBackgroundResource(R.drawable.heisekuang);

		// The same parse as in initApplyRefund, so a class count that is not an integer also
		// breaks binding of ongoing courses.
		Integer classCountInt = Integer.parseInt(course.getClassCount())+1;
		String classCount =classCountInt.toString();
			holder.evaluateCourse.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse("tel:" + phone));

					mContext.startActivity(intent);

				}
			});

		holder.contactTeacher.setText("联系家长");
		holder.contactTeacher.setTextColor(mContext.getResources().getColor(R.color.black));
		holder.contactTeacher.setBackgroundResource(R.drawable.heisekuang);

		final String studentId =course.getStudentId();
		final String mAvatur =course.getCover();
		final String nickname=course.getUserName();
		// This chat button behaves the same as in initApplyRefund: the extras are captured from
		// this course and the token check decides between chat and a toast.
		holder.contactTeacher.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					//判断是否登录
				if(AppManager.getToken(mContext)!=null) {
					Intent mIntent = new Intent();
					mIntent.setClass(mContext, ChatActivity.class);
					mIntent.putExtra("userId", studentId);
					mIntent.putExtra("mAvatur", mAvatur);
					mIntent.putExtra("mSchool", "");
					mIntent.putExtra("nickname", nickname);
					mContext.startActivity(mIntent);
				}else {
					ToastUtils.showShort(mContext,"您未登录请先去登陆！");
				}

			}
		});
	
	}
	
	/**
	 * Used for the "xinwen" list and for status "3". The two buttons become decline
	 * (evaluateCourse) and confirm (contactTeacher). Each asks in a dialog, then sends this
	 * order's choice.
	 */
	private void initPayCourse(ViewHolder holder, CourseEntity course,Integer position){
		
		holder.mCoursePrice.setText(Utility.formatDuobleStr(course.getUnitPrice()));
		holder.mCourseSection.setText("x"+course.getSumClassCount());
		holder.mCourseSection.setVisibility(View.GONE);
		holder.mCoursePrice.setVisibility(View.GONE);
		// Same total and price format as initDateTeacher, labelled as total price. A sum of "10"
		// gives "共10 节课     总价:".
		holder.mTotalSection.setText("共"+course.getSumClassCount()+ " 节课     总价:");
		if(course.getTotalPrice()!=null&&!course.getTotalPrice().equals("")){
			holder.mRealPrice.setText("￥"+course.getTotalPrice());
		}else{
			holder.mRealPrice.setText("￥ 0.0");
	
		}
		holder.mCourseType.setImageResource(R.drawable.yinfu);
		if(course.getCourseName()!=null){
            if(course.getOrderType()!=null&&course.getOrderType().equals("1")){
                holder.mCourseName.setText(course.getCourseName()+"体验课");
            }else{
            	holder.mCourseName.setText(course.getCourseName());
            }
			
		}
		
		holder.mCourseStatus.setVisibility(View.GONE);
		holder.mCourseStatusName.setVisibility(View.GONE);
		holder.mCourseStatusSituation.setText("待确认");
		//学生头像
		imageLoader.displayImage(course.getCover(), holder.mAvatar, options,
				animateFirstListener);
		holder.mAvatar.setTag(course.getStudentId());
		holder.mAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.startStudentDetailPreviewActivity(mContext, v.getTag().toString());
			}
			
		});
		// 老师名字
		holder.mTeacherName.setText(course.getUserName());
		if(course.getTeachModel()!=null){			//上课模式（1.老师上门 2.学生上门 3.都可以）
			if(course.getTeachModel()!=null){
				if(course.getTeachModel().equals("1")){
					holder.mTeachMode.setText("老师上门");
				}else if(course.getTeachModel().equals("2")){
					holder.mTeachMode.setText("学生上门");
				}else if(course.getTeachModel().equals("3")){
					holder.mTeachMode.setText("都可以");
				}
			}

		}
		//地址
		holder.mTeacherAddr.setText("地址："+course.getTeachAddress());

		holder.applyRefund.setVisibility(View.GONE);
		holder.evaluateCourse.setVisibility(View.VISIBLE);
		holder.evaluateCourse.setBackgroundResource(R.drawable.heisekuang);
		holder.evaluateCourse.setText("谢绝");
		holder.evaluateCourse.setTextColor(mContext.getResources().getColor(R.color.black));
		// The order id is captured per row, while the dialog builder is shared. Each click
		// therefore overwrites the builder's message and buttons, so the dialog always acts on the
		// order that was clicked.
		final String orderId = course.getOrderId();
		
		holder.evaluateCourse.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				builder.setMessage("取消课程！");
				builder.setPositiveButton(R.string.confirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog, int which) {
								// The decline button sends "2" and the confirm button below sends
								// "1". An AppException is reported as false; onPostExecute closes
								// the dialog, then refreshes the list or says the request failed.
								putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
									@Override
									protected Boolean doInBackground(Void... params) {
										Boolean declined;
										try {
											declined = AppManager.ConfirmCourse(
															mContext,
															mApplication,
															orderId,
															"2"
															);
										} catch (AppException e) {
											e.printStackTrace();
											declined = false;
										}
										return declined;
									}

									@Override
									protected void onPostExecute(final Boolean result) {
										super.onPostExecute(result);
										// The dialog stays open until the background call finishes
										// and is closed here whatever the result.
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
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();

			}
		});
		holder.contactTeacher.setText("确认");
		holder.contactTeacher.setTextColor(mContext.getResources().getColor(R.color.white));
		holder.contactTeacher.setBackgroundResource(R.drawable.hongseshikuang);
		holder.contactTeacher.setBackgroundResource(R.drawable.hongseshikuang);

		// The confirm flow mirrors the decline flow: same dialog builder, same cancel button that
		// only dismisses, and its own failure toast.
		holder.contactTeacher.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.setMessage("确认课程！");
				builder.setPositiveButton(R.string.confirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog, int which) {
								// This makes the same call as the decline dialog but with "1", and
								// handles the result the same way.
								putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
									@Override
									protected Boolean doInBackground(Void... params) {
										Boolean confirmed;
										try {
											confirmed = AppManager.ConfirmCourse(
															mContext,
															mApplication,
															orderId,
															"1"
															);
										} catch (AppException e) {
											e.printStackTrace();
											confirmed = false;
										}
										return confirmed;
									}

									@Override
									protected void onPostExecute(final Boolean result) {
										super.onPostExecute(result);
										// The list is refreshed only on success, and it goes
										// through mparent, which must still be the
										// TanQinRefreshListView that showed this row.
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
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
		});
	}
	
	/**
	 * Caches the row's child views so recycled rows skip findViewById. Binders change its
	 * visibility, texts and listeners on every bind, so nothing in it belongs to a fixed course.
	 */
	class ViewHolder {
		ImageView mCourseType;
		ImageView mAvatar;
		TextView mCourseName;
		TextView mCourseNameLevel;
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
		Button evaluateCourse;
		Button contactTeacher;
		RelativeLayout mRelativeLayout3;
	}
}
