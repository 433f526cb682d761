/*
 * Shows a teacher's home screen: visit, student, lesson and star counters, a score with a rating
 * bar, total income, a banner and a list of students, where taps open other screens. onCreate asks
 * UmengUpdateAgent for an update check and sets the layout. It then calls initViews to look up the
 * views, and initData to wire click handlers on them, so initData must come after initViews. Each
 * onResume hands three background tasks to putAsyncTask. The home-data and user-info tasks each
 * call initInfo on success, which copies mApplication.mHomeDataEntity into the views. The
 * student-list task fills mListViewProfle through MyCourseInfoAdapter.
 */
package com.android.tanqin.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tanqin.adapter.MyBaseAdapter;
import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.bean.Entity;
import com.android.tanqin.bean.StudentEntity;
import com.android.tanqin.utils.ToastUtils;
import com.android.tanqin.utils.UIHelper;
import com.android.tanqin.widget.ColoredRatingBar;
import com.android.tanqin.widget.CustomLinearLayout;
import com.easemob.chatuidemo.activity.ChatMainActivity;
import com.umeng.update.UmengUpdateAgent;

import java.util.List;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
	public ImageView banner;
	public ImageView teacherhead;
	public TextView teahcername;
	public TextView ratingval;
	public TextView totalincome;
	public ColoredRatingBar mColoredRatingBar;

	public RelativeLayout mCommentList;
	public RelativeLayout mtotalIncome;
	public RelativeLayout mCourse;
	public TextView mTeacherInfoPreview, mAllteacherinfo;

	private TextView visitednum;
	private TextView teachstudentdnum;
	private TextView teachclasscount;
	private TextView star;

	/**
	 * Filled through setCustomAdapter with a new MyCourseInfoAdapter each time the student list
	 * loads.
	 */
	private CustomLinearLayout mListViewProfle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, or Android throws,
		// so this call has to stay above the layout inflation.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 友盟更新升级相关代码
		UmengUpdateAgent.setDefault();
		UmengUpdateAgent.setSlotId("TanqinTeachers");
		UmengUpdateAgent.update(this);

		this.setContentView(R.layout.activity_home);
		this.initViews();
		this.initData();
		this.initHeader();
	}

	@Override
	public void initViews() {
		mTeacherInfoPreview = (TextView) findViewById(R.id.teacherinfopreview);
		mAllteacherinfo = (TextView) findViewById(R.id.allteacherinfo);
		mCommentList = (RelativeLayout) findViewById(R.id.teacherinfocontainerup);
		mtotalIncome = (RelativeLayout) findViewById(R.id.teacherinfocontainerdown);
		mCourse = (RelativeLayout) findViewById(R.id.allcoursecontainer);

		teacherhead = (ImageView) findViewById(R.id.teacherhead);
		banner = (ImageView) findViewById(R.id.banner);
		visitednum = (TextView) findViewById(R.id.visitednum);
		teachstudentdnum = (TextView) findViewById(R.id.teachstudentdnum);
		teachclasscount = (TextView) findViewById(R.id.teachclasscount);
		star = (TextView) findViewById(R.id.star);
		teahcername = (TextView) findViewById(R.id.teahcername);
		ratingval = (TextView) findViewById(R.id.ratingval);
		totalincome = (TextView) findViewById(R.id.totalincome);
		mColoredRatingBar = (ColoredRatingBar) findViewById(R.id.ratingBar);
		mListViewProfle = (CustomLinearLayout) findViewById(R.id.courseannotation);
	}

	@Override
	public void initData() {
		mTeacherInfoPreview.setOnClickListener(this);
		mAllteacherinfo.setOnClickListener(this);
		mCommentList.setOnClickListener(this);
		mtotalIncome.setOnClickListener(this);
		mCourse.setOnClickListener(this);
		findViewById(R.id.chatView).setOnClickListener(this);
	}

	@Override
	public void initHeader() {
	}

	/**
	 * Reads mApplication.mHomeDataEntity without checking it for null, so it is called only from
	 * onPostExecute of a load that reported success. Both the home and user-info tasks call it, so
	 * it can run twice per resume, and every step here just overwrites view state.
	 */
	public void initInfo() {
		if (mApplication.mHomeDataEntity.getResource() != null
				&& mApplication.mHomeDataEntity.getResource().size() != 0) {
			// Only the first resource feeds the banner; a null or empty URL falls back to the
			// bundled R.drawable.head image.
			if (mApplication.mHomeDataEntity.getResource().get(0).getImgUrl() == null
					|| mApplication.mHomeDataEntity.getResource().get(0)
							.getImgUrl().equals("")) {
				banner.setImageResource(R.drawable.head);
			} else {
				// The banner's tag holds the last URL passed to the image loader, so a repeat call
				// with the same URL skips displayImage instead of reloading the picture.
				if (!mApplication.mHomeDataEntity.getResource().get(0)
						.getImgUrl().equals(banner.getTag())) {
					banner.setTag(mApplication.mHomeDataEntity.getResource()
							.get(0).getImgUrl());
					imageLoader.displayImage(mApplication.mHomeDataEntity
							.getResource().get(0).getImgUrl(), banner, options,
							animateFirstListener);
				}
			}
		}

		// Each counter below shows "0" when its value is null or equal to the empty string, and
		// the value's toString otherwise.
		if ((mApplication.mHomeDataEntity.getViewCount() == null)
				|| (mApplication.mHomeDataEntity.getViewCount().equals(""))) {
			visitednum.setText("0");
		} else {
			visitednum.setText(mApplication.mHomeDataEntity.getViewCount()
					.toString());
		}

		if ((mApplication.mHomeDataEntity.getCurrentStudentsCount() == null)
				|| (mApplication.mHomeDataEntity.getCurrentStudentsCount()
						.equals(""))) {
			teachstudentdnum.setText("0");
		} else {
			teachstudentdnum.setText(mApplication.mHomeDataEntity
					.getCurrentStudentsCount().toString());
		}

		if ((mApplication.mHomeDataEntity.getTeachLessonCount() == null)
				|| (mApplication.mHomeDataEntity.getTeachLessonCount()
						.equals(""))) {
			teachclasscount.setText("0");
		} else {
			teachclasscount.setText(mApplication.mHomeDataEntity
					.getTeachLessonCount().toString());
		}

		if ((mApplication.mHomeDataEntity.getStar() == null)
				|| (mApplication.mHomeDataEntity.getStar().equals(""))) {
			star.setText("0");
		} else {
			star.setText(mApplication.mHomeDataEntity.getStar().toString());
		}

		if ((mApplication.mHomeDataEntity.getScore() == null)
				|| (mApplication.mHomeDataEntity.getScore().equals(""))) {
			ratingval.setText("0");
			mColoredRatingBar.setRating(0);
		} else {
			// The score is rounded to one decimal: 4.36 gives 43.6, rounds to 44, and times 0.1
			// shows as 4.4 on both the bar and the label.
			Float mScore = 0f;
			if (mApplication.mHomeDataEntity.getScore() != null) {
				mScore = (float) (Math
						.round(mApplication.mHomeDataEntity.getScore() * 10) * 0.1);
			}
			mColoredRatingBar.setRating(mScore);
			ratingval.setText(mScore.toString());
		}

		if ((mApplication.mHomeDataEntity.getTotalRevenue() == null)
				|| (mApplication.mHomeDataEntity.getTotalRevenue().equals(""))) {
			// Income carries a yuan sign prefix, so a missing value shows as "￥0".
			totalincome.setText("￥0");
		} else {
			totalincome.setText("￥" + mApplication.mHomeDataEntity.getTotalRevenue());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Only this task drives mLoadingDialog: shown before the request, dismissed after it
		// whatever the result, with a toast on failure.
		putAsyncTask(new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				mLoadingDialog.show();
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				Boolean loaded = false;
				try {
					// An AppException is printed and leaves loaded false, so onPostExecute takes the
					// failure branch.
					loaded = appManager.getHome(mApplication, HomeActivity.this);
				} catch (AppException e) {
					e.printStackTrace();
				}
				return loaded;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				mLoadingDialog.dismiss();
				if (result) {
					initInfo();
				} else {
					ToastUtils.showShort(mApplication, "加载信息失败！");
				}
			}
		});

		// Loads the student list; on success the adapter is rebuilt over
		// mApplication.mStudentList, so each resume shows a fresh list.
		putAsyncTask(new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				Boolean loaded = false;
				try {
					loaded = AppManager
							.getStudentList(mApplication, HomeActivity.this);
				} catch (AppException e) {
					e.printStackTrace();
				}
				return loaded;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				if (result) {
					mListViewProfle.setCustomAdapter(new MyCourseInfoAdapter(
							mApplication, HomeActivity.this,
							mApplication.mStudentList));
				} else {
					ToastUtils.showShort(mApplication, "加载信息失败！");
				}
			}
		});
		
		// Fetches the info of the user whose UID AppManager.getUID returns; failure is silent, and
		// success redraws the header through initInfo.
		putAsyncTask(new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				Boolean loaded = false;
				try {
					loaded = AppManager
							.getUserInfo(mApplication, HomeActivity.this, AppManager.getUID(HomeActivity.this));
				} catch (AppException e) {
					e.printStackTrace();
				}
				return loaded;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				if (result) {
					initInfo();
				} 
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		/* 教师详细信息简介 */
		case R.id.teacherinfopreview:
			intent = new Intent(this, TeacherDetailAcitvity.class);
			startActivity(intent);
			break;
		/* 查看更多教师详细信息 */
		case R.id.allteacherinfo:
			UIHelper.startFindTeacherActivity(HomeActivity.this);
			break;
		/* 教师好评 */
		case R.id.teacherinfocontainerup:
			intent = new Intent(this, TeacherEvaluationActivity.class);
			// Passing the signed-in user's own UID as teacherId makes the evaluation screen show
			// this teacher's reviews.
			intent.putExtra("teacherId", AppManager.getUID(this));
			startActivity(intent);
			break;
		case R.id.teacherinfocontainerdown:
			UIHelper.startMyAccountActivity(HomeActivity.this);
			break;
		/* 查看全部课程 */
		case R.id.allcoursecontainer:
			UIHelper.startStudentActivity(HomeActivity.this);
			break;
		/* 与其他用户聊天 */
		case R.id.chatView:
			intent = new Intent(this, ChatMainActivity.class);
			startActivity(intent);
			break;

		}

	}

	/**
	 * Binds StudentEntity rows of list_student_item, showing cover, name and attended and total
	 * lesson counts, with taps opening the student's screens.
	 */
	public class MyCourseInfoAdapter extends MyBaseAdapter {

		public MyCourseInfoAdapter(BaseApplication application,
				Context context, List<? extends Entity> datas) {
			super(application, context, datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// ViewHolder pattern: a new row inflates the layout and stores its views in a holder
			// kept as the row's tag; a recycled row reuses that holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.list_student_item,
						null);
				holder.stuname = (TextView) convertView
						.findViewById(R.id.stuname);
				holder.stuinfo = (TextView) convertView
						.findViewById(R.id.stuinfo);
				holder.stuinfo1 = (TextView) convertView
						.findViewById(R.id.stuinfo1);
				holder.stuheaderimg = (ImageView) convertView
						.findViewById(R.id.stuheaderimg);
				holder.studentcontainer = (RelativeLayout) convertView
						.findViewById(R.id.studentcontainer);
				holder.notificationnum = (TextView) convertView
						.findViewById(R.id.notificationnum);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// getItem is cast to StudentEntity, so the data list passed in must hold only
			// StudentEntity objects.
			StudentEntity mStudentEntity = (StudentEntity) getItem(position);
			imageLoader.displayImage(mStudentEntity.getCover(),
					holder.stuheaderimg, HomeActivity.this.options,
					animateFirstListener);
			// The notification badge is hidden on every bind, so a recycled row never keeps an old
			// badge.
			holder.notificationnum.setVisibility(View.GONE);

			if ((mStudentEntity.getStudentName() == null)
					|| (mStudentEntity.getStudentName().equals(""))) {
				// A missing or empty name is shown as a single space.
				holder.stuname.setText(" ");
			} else {
				holder.stuname.setText(mStudentEntity.getStudentName());
			}

			SpannableString attendedText = new SpannableString("已上课:"
					+ mStudentEntity.getHaveClassCount() + "      ");
			SpannableString totalText = new SpannableString("总课时:"
					+ mStudentEntity.getClassCount() + "      ");
			// "已上课:" and "总课时:" are four characters long, so the span 4 to 6 colors the next two
			// characters red: a count of 12 colors "12", a count of 5 colors "5" and one space.
			attendedText.setSpan(new ForegroundColorSpan(Color.RED), 4, 6,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			totalText.setSpan(new ForegroundColorSpan(Color.RED), 4, 6,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			holder.stuinfo.setText(attendedText);
			holder.stuinfo1.setText(totalText);

			// The listeners read the tag when clicked rather than capturing the entity, so a
			// recycled row opens the student it is currently bound to.
			holder.stuheaderimg.setTag(mStudentEntity.getStudentId());
			holder.stuheaderimg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					UIHelper.startStudentDetailPreviewActivity(mContext, v
							.getTag().toString());
				}
			});

			// The whole entity is tagged here because the info screen needs its id, cover, name
			// and remark.
			holder.studentcontainer.setTag(mStudentEntity);
			holder.studentcontainer.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					StudentEntity studentEntity = (StudentEntity) v
							.getTag();
					UIHelper.startStudentInfoActivity(HomeActivity.this,
							studentEntity.getStudentId(),
							studentEntity.getCover(),
							studentEntity.getStudentName(),
							studentEntity.getOtherRemark());
				}
			});
			return convertView;
		}

		public class ViewHolder {
			ImageView stuheaderimg;
			TextView stuname;
			TextView stuinfo;
			TextView stuinfo1;
			RelativeLayout studentcontainer;
			TextView notificationnum;
		}
	}
}
