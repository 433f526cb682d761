/*
 * Shows one student's profile header and that student's orders grouped by status, and lets the
 * teacher confirm or refuse orders that are waiting. onCreate stores the intent's student fields
 * and starts a background load. On success, initData turns the keys of
 * mApplication.mStuCourseSections into section rows for StudentInfoAdapter, and each section row
 * hosts a MyProfileListAdapter over that status's course list. Confirm or refuse sends a new order
 * status and then reloads the whole list. Edits made in NoteInfoActivity come back through
 * onActivityResult, which patches the header text views that the adapter captured.
 */
package com.android.tanqin.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tanqin.R;
import com.android.tanqin.adapter.MyBaseAdapter;
import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.bean.CourseEntity;
import com.android.tanqin.bean.CourseListType;
import com.android.tanqin.bean.Entity;
import com.android.tanqin.utils.StringUtils;
import com.android.tanqin.utils.ToastUtils;
import com.android.tanqin.utils.UIHelper;
import com.android.tanqin.widget.CustomLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class StudentInfoActivity extends BaseActivity {

	/**
	 * Intent extras are read once in onCreate. userName and otherRemark are overwritten by
	 * onActivityResult, so a header row built later shows the edited note.
	 */
	private String studentId;
	private String userName;
	private ListView studentinfolist;
	private String userCover;
	private String otherRemark;
	/**
	 * These are assigned only when the adapter builds row 0. onActivityResult writes to them, and
	 * it can only be reached through a tap on that same row.
	 */
	private TextView stuname;
	private TextView stuinfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stuinfo);
		studentId = getIntent().getStringExtra("studentId");
		userCover = getIntent().getStringExtra("userCover");
		userName = getIntent().getStringExtra("userName");
		otherRemark = getIntent().getStringExtra("otherRemark");//备注
		// The student is copied into fields on the shared application object before any view is
		// built.
		mApplication.chatUserCover=userCover;
		mApplication.chatUserNickname=userName;
		mApplication.chatUserId=studentId;
		
		// initViews must run before the load starts, because initData, which runs after the load,
		// sets the adapter on studentinfolist.
		initViews();
		initHeader();
		getStudentOrderList();

	}

	@Override
	public void initViews() {
		 studentinfolist=(ListView)findViewById(R.id.studentinfolist);
	}

	@Override
	public void initHeader() {
		mImageView = (ImageView) findViewById(R.id.myinfoback);
		mImageView.setOnClickListener(this);
		mLinearLayout = (LinearLayout) findViewById(R.id.search);
		mCenterTextView = (TextView) findViewById(R.id.titletext);
		mSaveTextView = (TextView) findViewById(R.id.save);

		// Only the back arrow and the title stay usable; the search box is removed and the save
		// text keeps its space but is not shown.
		mLinearLayout.setVisibility(View.GONE);
		mLinearLayout.setOnClickListener(this);
		mCenterTextView.setVisibility(View.VISIBLE);
		mCenterTextView.setText("学生信息");
		mSaveTextView.setVisibility(View.INVISIBLE);
		mSaveTextView.setTextColor(getResources().getColor(R.color.red));
	
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.myinfoback:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Loads the student's orders in the background. initData reads mApplication.mStuCourseSections, so it
	 * runs only when the request reports success. An AppException leaves flag false, the list
	 * stays as it was and a toast tells of the failure.
	 */
	private void getStudentOrderList() {
		putAsyncTask(new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				Boolean flag = false;
				try {
					flag = AppManager.getStudentOrderList(studentId,mApplication,StudentInfoActivity.this);
				} catch (AppException e) {
					e.printStackTrace();
				}
				return flag;
			}

			@Override
			protected void onPostExecute(Boolean result) {

				super.onPostExecute(result);
				// result cannot be null here, because flag starts as false and only AppManager's
				// return value replaces it.
				if (result) {
					initData();
				} else {
					ToastUtils.showShort(StudentInfoActivity.this, "加载失败。");
				}

			}
		});
	}
	/**
	 * Holds one entry per status key. It is rebuilt on every successful load, including the reload
	 * after a confirm or refuse.
	 */
	List<CourseListType> datas ;
	@Override
	public void initData() {
		datas = getViewType(mApplication.mStuCourseSections);
		// Each load installs a new adapter. The list is keyed by the same map whose keys produced
		// datas, so every section can look up its course list by name.
		studentinfolist.setAdapter(new StudentInfoAdapter(mApplication,this,datas,mApplication.mStuCourseSections));
	}

	/**
	 * Makes one CourseListType for each map key and only sets its type; the course lists
	 * themselves are looked up later by key. Section order follows HashMap iteration, so it is not
	 * fixed. An empty map gives an empty list, and the screen then shows only the header.
	 */
	private List<CourseListType> getViewType(HashMap<String, List<CourseEntity>> listdata) {
		List<CourseListType> sortdatas = new ArrayList<CourseListType>();
		Set<String> set = listdata.keySet();
		for (Iterator<String> iterator = set.iterator(); iterator.hasNext();) {
			String type = iterator.next();
			CourseListType mCourseType = new CourseListType();
			mCourseType.setType(type);
			sortdatas.add(mCourseType);
		}
		return sortdatas;
	}

	/**
	 * Row 0 is the student header, and row n shows section datas[n-1]. For example, with keys
	 * waitconfirm and ongoing, there are three rows: the header, then the two sections in whatever
	 * order the keys came out.
	 */
	public class StudentInfoAdapter extends MyBaseAdapter {
		CourseListType mCourseListType;
		List<CourseEntity> mList;
		HashMap<String, List<CourseEntity>> mHashdatas;
		
		public StudentInfoAdapter(BaseApplication application, Context context, List<? extends Entity> datas) {
			super(application, context, datas);
		}
		
		public StudentInfoAdapter(BaseApplication application, Context context, List<? extends Entity> datas,HashMap<String, List<CourseEntity>>listdatas) {
			super(application, context, datas);
			mHashdatas=listdatas;
		}
		
		@Override
		public int getCount() {
			// The extra row is the header, so an empty section list still gives a count of 1.
			return mDatas.size()+1;
		}

		@Override
		public int getItemViewType(int position) {
		    // Every position reports the same view type, and getView never reuses convertView
		    // anyway, so each row is inflated fresh.
		    return 0;
		}

		@Override
		public int getViewTypeCount() {
		    return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			// A new holder is made on every call and is never stored as a view tag; it only groups
			// the lookups for this one row.
			ViewHolder viewHolder = new ViewHolder();
			if (position == 0) {
				view = mInflater.inflate(R.layout.list_stuinfo_item, null);
				viewHolder.stuheaderimg = (ImageView) view.findViewById(R.id.stuheaderimg);
				viewHolder.stuname=(TextView) view.findViewById(R.id.stuname);
				viewHolder.stuinfo=(TextView) view.findViewById(R.id.stuinfo);
				viewHolder.editicon = (ImageView) view.findViewById(R.id.editicon);
				viewHolder.studentinfocontainer = (RelativeLayout) view.findViewById(R.id.studentinfocontainer);
				// The header's text views are kept on the activity so onActivityResult can update
				// them without rebuilding the list.
				stuname =viewHolder.stuname;
				stuinfo=viewHolder.stuinfo;
				// Opens the note editor with request code 50; onActivityResult reacts only to that
				// code.
				viewHolder.studentinfocontainer.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent mIntent = new Intent();
						mIntent.setClass(StudentInfoActivity.this, NoteInfoActivity.class);
						mIntent.putExtra("studentId",studentId);
						mIntent.putExtra("studentName", userName);
						mIntent.putExtra("otherRemark", otherRemark);
						startActivityForResult(mIntent, 50);
					}
				});
				imageLoader.displayImage(userCover, viewHolder.stuheaderimg, options,animateFirstListener);
				// When StringUtils.isEmpty reports the name empty, a single space is shown
				// instead. The remark below follows the same rule.
				if (!StringUtils.isEmpty(userName)) {
					viewHolder.stuname.setText(userName);
				}else {
					viewHolder.stuname.setText(" ");
				}
				if (!StringUtils.isEmpty(otherRemark)) {
					viewHolder.stuinfo.setText(otherRemark);
				}else {
					viewHolder.stuinfo.setText(" ");
				}
					
			} else {
				// Subtracting one skips the header, so row 1 reads datas[0].
				mCourseListType = (CourseListType) getItem(position - 1);
				String listType = mCourseListType.getType();
				view = mInflater.inflate(R.layout.list_stuinfo_course, null);
				viewHolder.section_courseicon = (ImageView) view.findViewById(R.id.section_courseicon);
				viewHolder.section_coursetitle = (TextView) view.findViewById(R.id.section_coursetitle);
				viewHolder.courseinfo = (CustomLinearLayout) view.findViewById(R.id.courseinfo);

				// Only waitconfirm and ongoing are matched by name; any other key is drawn with
				// the finished icon and title and a finished-mode inner adapter.
				if (listType.equals("waitconfirm")) {
					mList = mHashdatas.get(listType);
					viewHolder.section_courseicon.setImageResource(R.drawable.icon_course_waitconfirm);
					viewHolder.section_coursetitle.setText("待确认");
					viewHolder.courseinfo.setCustomAdapter(new MyProfileListAdapter(mApplication, mContext,mList,"waitconfirm"));
				} else if (listType.equals("ongoing")) {
					mList = mHashdatas.get(listType);
					viewHolder.section_courseicon.setImageResource(R.drawable.icon_course_going);
					viewHolder.section_coursetitle.setText("进行中");
					viewHolder.courseinfo.setCustomAdapter(new MyProfileListAdapter(mApplication, mContext,mList,"ongoing"));
				} else {
					mList = mHashdatas.get(listType);
					viewHolder.section_courseicon.setImageResource(R.drawable.icon_course_finished);
					viewHolder.section_coursetitle.setText("已完成");
					viewHolder.courseinfo.setCustomAdapter(new MyProfileListAdapter(mApplication, mContext,mList,"finished"));
				}
			}
			return view;
		}

		public class ViewHolder {
			public CustomLinearLayout courseinfo;
			public ImageView section_courseicon;
			public TextView section_coursetitle;
			public TextView stuname;
			public TextView stuinfo;
			public RelativeLayout studentinfocontainer;
			public ImageView stuheaderimg;
			public ImageView editicon;
		}
	}

	/**
	 * Builds the rows of one status section. courseType is checked on every getView call to pick
	 * the layout and the buttons.
	 */
	public class MyProfileListAdapter extends MyBaseAdapter {
		private CourseEntity mCourseEntity;
		private String courseType;

		public MyProfileListAdapter(BaseApplication application, Context context,List<? extends Entity> datas) {
			super(application, context, datas);
		}
		
		public MyProfileListAdapter(BaseApplication application, Context context,List<? extends Entity> datas, String courseType) {
			super(application, context, datas);
			this.courseType = courseType;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view =null;
			ViewHolder courseholder;
			ViewHolder2 courseholder2;
			// mCourseEntity is a single field that is overwritten for each row. Click handlers
			// therefore must not read it later; they use the orderId local or the button's tag
			// instead.
			mCourseEntity = (CourseEntity) getItem(position);
			if (courseType.equals("waitconfirm")) {
				courseholder2 = new ViewHolder2();
				 view = mInflater.inflate(R.layout.list_stuinfo_course_item, null);
				 courseholder2.coursename = (TextView) view.findViewById(R.id.coursename);
				 courseholder2.coursemode = (TextView) view.findViewById(R.id.coursemode);
				 courseholder2.teachaddress = (TextView) view.findViewById(R.id.teachaddress);
				 courseholder2.totalsection = (TextView) view.findViewById(R.id.totalsection);
				 courseholder2.totalprice = (TextView) view.findViewById(R.id.totalprice);
				 courseholder2.refuse = (Button) view.findViewById(R.id.refuse);
				 courseholder2.confirm = (Button) view.findViewById(R.id.confirm);
				 
				 courseholder2.coursename.setText(mCourseEntity.getCourseName());
				 // Teach model "1" means the teacher travels, "2" means the student travels, and
				 // "3" means either. Any other value leaves the text as inflated.
				 if ("1".equals(mCourseEntity.getTeachModel())) {
					 courseholder2.coursemode.setText("老师上门");
				 } else if ("2".equals(mCourseEntity.getTeachModel())) {
					 courseholder2.coursemode.setText("学生上门");
				 } else if ("3".equals(mCourseEntity.getTeachModel())) {
					 courseholder2.coursemode.setText("都可以");
				 }
				 courseholder2.teachaddress.setText(mCourseEntity.getTeachAddress());
				 courseholder2.totalsection.setText(mCourseEntity.getSumClassCount());
				 courseholder2.totalprice.setText(mCourseEntity.getTotalPrice());
				// The order id is copied into a final local so each row's buttons act on their own
				// order even after mCourseEntity moves on to later rows.
				final String orderId = mCourseEntity.getOrderId();
				 courseholder2.refuse.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The builder is configured again on every tap, so its message and both
						// buttons always match the action that was tapped.
						builder.setMessage("取消课程！");
						builder.setPositiveButton(R.string.confirm, new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog, int which) {
								putAsyncTask(new AsyncTask<Void, Void, Boolean>() {

									@Override
									protected Boolean doInBackground(Void... params) {
										Boolean flag = false;
										try {
											// Status "2" is sent for refuse and "1" for confirm.
											// The dialog is dismissed whatever the result. Once
											// done the list is reloaded; a failure is told.
											flag = AppManager.ConfirmCourse(mContext,mApplication,orderId,"2");
										} catch (AppException e) {
											e.printStackTrace();
										}
										return flag;
									}
							
									@Override
									protected void onPostExecute(Boolean result) {
										super.onPostExecute(result);
										// The dialog handle is captured as final so the task can
										// close it after the request finishes.
										dialog.dismiss();
										if (result) {
											getStudentOrderList();
										} else {
											ToastUtils.showShort(mContext, "取消课程失败!");
										}
									}
								});
							}
						});
						builder.setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.create().show();
					}
				});
				 courseholder2.confirm.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// This mirrors the refuse flow but sends status "1". On success,
							// getStudentOrderList reloads every section, so the order moves to its
							// new status.
							builder.setMessage("确认课程！");
							builder.setPositiveButton(R.string.confirm, new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(final DialogInterface dialog, int which) {
									putAsyncTask(new AsyncTask<Void, Void, Boolean>() {

										@Override
										protected Boolean doInBackground(Void... params) {
											Boolean flag = false;
											try {
												flag = AppManager.ConfirmCourse(mContext,mApplication,orderId,"1");
											} catch (AppException e) {
												e.printStackTrace();
											}
											return flag;
										}
								
										@Override
										protected void onPostExecute(Boolean result) {
											super.onPostExecute(result);
											dialog.dismiss();
											if (result) {
												getStudentOrderList();
											} else {
												ToastUtils.showShort(mContext, "确认课程失败!");
											}
										}
									});
								}
							});
							builder.setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							builder.create().show();
						}
					});
			}else if (courseType.equals("ongoing")) {
				courseholder = new ViewHolder();
				 view = mInflater.inflate(R.layout.list_stuinfo_course_item1, null);
				 courseholder.courseTitle = (TextView) view.findViewById(R.id.courseTitle);
				 courseholder.courseInfo = (TextView) view.findViewById(R.id.courseInfo);
				 courseholder.courseInfo1 = (TextView) view.findViewById(R.id.courseInfo1);
				 courseholder.courseDetail = (Button) view.findViewById(R.id.courseDetail);
				 
				 courseholder.courseTitle.setText(mCourseEntity.getCourseName());
				 // "已上课:" is four characters long, so the span 4..6 colours the first two
				 // characters of the count. For example, a count of "12" turns both digits red,
				 // while "3" colours the digit and one padding space.
				 SpannableString ss1 = new SpannableString("已上课:"+mCourseEntity.getClassCount()+"      ");
				 SpannableString ss2 = new SpannableString("总课时:"+mCourseEntity.getSumClassCount()+"      ");
				 
					ss1.setSpan(new ForegroundColorSpan(Color.RED), 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
					ss2.setSpan(new ForegroundColorSpan(Color.RED), 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
				 
				 courseholder.courseInfo.setText(ss1);
				 courseholder.courseInfo1.setText(ss2);
				 // The entity is stored on the button so its click opens the course belonging to
				 // this row, not the last row bound.
				 courseholder.courseDetail.setTag(mCourseEntity);
				 courseholder.courseDetail.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						UIHelper.startCourseDetailActivity(mContext,(CourseEntity) v.getTag());
					}
				});
			}else {//已完成
				// In finished rows, the first line shows the total-hours text and the second line
				// is hidden.
				courseholder = new ViewHolder();
				view = mInflater.inflate(R.layout.list_stuinfo_course_item1, null);
				 courseholder.courseTitle = (TextView) view.findViewById(R.id.courseTitle);
				 courseholder.courseInfo = (TextView) view.findViewById(R.id.courseInfo);
				 courseholder.courseInfo1 = (TextView) view.findViewById(R.id.courseInfo1);
				 courseholder.courseDetail = (Button) view.findViewById(R.id.courseDetail);
				 
				 courseholder.courseTitle.setText(mCourseEntity.getCourseName());
				 SpannableString ss1 = new SpannableString("已上课:"+mCourseEntity.getClassCount()+"      ");
				 SpannableString ss2 = new SpannableString("总课时:"+mCourseEntity.getSumClassCount()+"      ");
				 
					ss1.setSpan(new ForegroundColorSpan(Color.RED), 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
					ss2.setSpan(new ForegroundColorSpan(Color.RED), 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
					
				 courseholder.courseInfo.setText(ss2);
				 courseholder.courseInfo1.setText(ss2);
				 courseholder.courseInfo1.setVisibility(View.GONE);
				 courseholder.courseDetail.setTag(mCourseEntity);
				 courseholder.courseDetail.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							UIHelper.startCourseDetailActivity(mContext,(CourseEntity) v.getTag());
						}
					});
			}
			return view;
		}

		public class ViewHolder {
			TextView courseTitle;
			TextView courseInfo;
			TextView  courseInfo1;
			Button courseDetail;
		}
		public class ViewHolder2 {
			TextView coursename;
			TextView coursemode;
			TextView  teachaddress;
			TextView totalsection;
			TextView totalprice;
			Button refuse;
			Button confirm;
		}
	}
	
	 /**
	  * Request code 50 comes only from the header tap. A null extra leaves that field and its text
	  * unchanged, so the note screen can return just one of the two values.
	  */
	 @Override  
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
             //如果没有数据返回，就不必更新  
             if(requestCode == 50&&resultCode == RESULT_OK){  
            	 if (data.getStringExtra("notenamecontentstr")!=null) {
            		 // The text view and the stored field are both updated, so a header rebuilt by
            		 // a later reload keeps the new value.
            		 stuname.setText(data.getStringExtra("notenamecontentstr"));
            		 userName= data.getStringExtra("notenamecontentstr");
				}
            	 if (data.getStringExtra("othernotenamecontentstr")!=null) {
            		 stuinfo.setText(data.getStringExtra("othernotenamecontentstr"));
            		 otherRemark= data.getStringExtra("othernotenamecontentstr");
				}
              }   
      }
	
}
