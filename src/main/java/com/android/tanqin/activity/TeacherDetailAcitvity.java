/*
 * Renders a teacher's profile page from data already held on the application object and from two
 * background requests. onCreate runs initHeader, initViews and initData in that order. The header
 * and views must be bound first because init writes the title and fills the dots, pager and lists
 * they refer to. init fills the page synchronously from mApplication.mTeacherDetailList. Two tasks
 * then load the course list and the first comment page into shared application lists, which
 * initCorsePrice and initComment read back on the UI thread. Inner adapters render the image
 * pager, the profile and case rows, and the active-course price rows.
 */
package com.android.tanqin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tanqin.adapter.MyBaseAdapter;
import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.bean.CommentEntity;
import com.android.tanqin.bean.CourseListEntity;
import com.android.tanqin.bean.Entity;
import com.android.tanqin.bean.MetaDataEntity;
import com.android.tanqin.bean.UserInfoEntity;
import com.android.tanqin.utils.JsonResolveUtils;
import com.android.tanqin.utils.PreferenceUtils;
import com.android.tanqin.utils.UIHelper;
import com.android.tanqin.widget.ColoredRatingBar;
import com.android.tanqin.widget.CustomLinearLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;

public class TeacherDetailAcitvity extends BaseActivity {
	private int currentItem = 0; // 当前图片的索引号
	private ViewPager mViewPager;
	/**
	 * Page indicator dots in pager order. init hides the ones past the number of head resources,
	 * and the page listener swaps their backgrounds on selection.
	 */
	private List<View> dots;
	private List<ImageView> imageViews;
	private TextView mTextView;
	/**
	 * Reference to the application's teacher record, taken in init; the share handler reads the
	 * application field directly instead of this copy.
	 */
	private UserInfoEntity mTeacherDetailList;
	private ImageView mAixing;
	private String mAvatur;
	private ImageView mTeacheravatur;
	private TextView mTeachername;
	private ColoredRatingBar mEvaluate;
	private TextView mEvaluatevalue;
	private TextView mTeachage;
	private TextView school;
	private TextView job;
	private TextView addr;
	private TextView teachrangepinnerheader;
	private CustomLinearLayout mListViewProfle;
	private CustomLinearLayout mListViewExperience;
	private String mSchool;
	private CustomLinearLayout mTeachLevel;
	private TextView mEvaluatenum;
	private ImageView userHead;
	private TextView userName;
	private ColoredRatingBar userRate;
	private TextView userScores;
	private TextView userTimes;
	private TextView evaluatecontent;
	private Button showAllCommentBtn;
	private Button moreInfoBtn;
	private TextView aboutteacher;
	private ImageView teacherhead;
	private TextView selfdecrcontent;
	/**
	 * Assigned from AppManager.getUID only after initData has run, so it is read later, by the
	 * share and all-comments click handlers; the background requests fetch the UID themselves.
	 */
	private String teacherId;
	private String currentUsername;
	private String currentPassword;
	private String nickname;
	private List<UserInfoEntity.PersonProfile> personProfile;
	private String favorite;
	private String teachType;
	TextView mTeachStudentNum;
	TextView mTotalClass;
	TextView pricerange;
	/**
	 * Items shown by the pager; their count drives both MyPagerAdapter.getCount and how many dots
	 * stay visible.
	 */
	private List<UserInfoEntity.HeadResource> headResources;

	private TextView comment_title;
	private RelativeLayout laoshi_comment;
	private ScheduledExecutorService scheduledExecutorService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_detail);
		initHeader();
		initViews();
		initData();
		// Extras are read after initData, so nothing in the loading path depends on them.
		Intent intent = getIntent();
		teacherId = AppManager.getUID(this);
		favorite = intent.getStringExtra("favorite");
		teachType = intent.getStringExtra("teachType");
	}

	// control click event
	@Override
	public void onClick(View v) {
		// Dispatches by view id. The all-comments case only fires once initComment has registered
		// this activity as that button's listener, which happens after the comment request
		// succeeds.
		switch (v.getId()) {
		case R.id.myinfoback:
			finish();
			break;
		case R.id.save:
			// Share text is the username and remark separated by a line break. The image and its
			// thumbnail both use the teacher's cover, and the target link ends with teacherId so
			// it leads to this teacher's page.
			mController.setShareContent(mApplication.mTeacherDetailList
					.getUsername() + "\n\r"+mApplication.mTeacherDetailList.getRemark());
			UMImage mImage = new UMImage(this,
					mApplication.mTeacherDetailList.getCover());
			mImage.setTitle("小音咖");
			mImage.setTargetUrl("https://api.app.example/wx/index.html#teacherTea/"
					+ teacherId);
			mImage.setThumb(mApplication.mTeacherDetailList.getCover());
			mController.setShareMedia(mImage);
			// These platforms are taken out of the share configuration before the panel opens, so
			// they are not offered.
			mController.getConfig()
					.removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN);
			mController.getConfig().removePlatform(SHARE_MEDIA.SINA);
			mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT);
			mController.openShare(this, false);
			break;

		case R.id.allcommentbtn:
			UIHelper.startEvaluateTeacherActivity(this, teacherId);
			break;
		}
	}

	@Override
	public void initViews() {
		mViewPager = (ViewPager) findViewById(R.id.teachergallery);
		// Exactly eight page dots exist, indices 0 to 7. A pager position outside that range has
		// no dot, and selecting it changes none.
		dots = new ArrayList<View>();

		dots.add(findViewById(R.id.v_dot0));
		dots.add(findViewById(R.id.v_dot1));
		dots.add(findViewById(R.id.v_dot2));
		dots.add(findViewById(R.id.v_dot3));
		dots.add(findViewById(R.id.v_dot4));
		dots.add(findViewById(R.id.v_dot5));
		dots.add(findViewById(R.id.v_dot6));
		dots.add(findViewById(R.id.v_dot7));

		mAixing = (ImageView) findViewById(R.id.aixing);
		mTeacheravatur = (ImageView) findViewById(R.id.teacheravatur);
		mTeachername = (TextView) findViewById(R.id.teachername);
		mEvaluate = (ColoredRatingBar) findViewById(R.id.evaluate);
		mEvaluatevalue = (TextView) findViewById(R.id.evaluatevalue);
		mTeachage = (TextView) findViewById(R.id.teachage);
		school = (TextView) findViewById(R.id.graduatefrom);
		job = (TextView) findViewById(R.id.job);
		addr = (TextView) findViewById(R.id.address);
		mListViewProfle = (CustomLinearLayout) findViewById(R.id.personprofile);
		mListViewExperience = (CustomLinearLayout) findViewById(R.id.teachcase);
		mTeachLevel = (CustomLinearLayout) findViewById(R.id.teachpricerange);
		teachrangepinnerheader = (TextView) findViewById(R.id.teachrangepinnerheader);
		moreInfoBtn = (Button) findViewById(R.id.moreinfo_case);

		// 评论区域控件
		mEvaluatenum = (TextView) findViewById(R.id.evaluatenum);
		userHead = (ImageView) findViewById(R.id.userhead);
		userName = (TextView) findViewById(R.id.usename);
		userRate = (ColoredRatingBar) findViewById(R.id.evaluatecomment);
		userScores = (TextView) findViewById(R.id.scores);
		userTimes = (TextView) findViewById(R.id.commenttime);
		evaluatecontent = (TextView) findViewById(R.id.evaluatecontent);
		showAllCommentBtn = (Button) findViewById(R.id.allcommentbtn);

		// 关于小音咖
		aboutteacher = (TextView) findViewById(R.id.aboutteacher);
		teacherhead = (ImageView) findViewById(R.id.teacherhead);
		selfdecrcontent = (TextView) findViewById(R.id.selfdecrcontent);
		mTeachStudentNum = (TextView) findViewById(R.id.teachnum2);
		mTotalClass = (TextView) findViewById(R.id.accumuatesection1);
		pricerange = (TextView) findViewById(R.id.pricerange);

		comment_title = (TextView) findViewById(R.id.comment_title);
		laoshi_comment = (RelativeLayout) findViewById(R.id.laoshi_comment);
	}

	@Override
	public void initData() {

		getIntent();

		// init fills everything available locally before the two requests start, so the page shows
		// the cached record while the lists load.
		init();

		/**
		 * 请求老师课程列表
		 */
		putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The loading dialog covers only the course request; onPostExecute dismisses it
				// whether or not the load succeeded.
				showLoadingDialog("");
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				Boolean loaded = false;
				// An AppException leaves loaded false, so onPostExecute skips rendering and only
				// dismisses the dialog.
				try {
					loaded = AppManager.getCourseList(mApplication,
							TeacherDetailAcitvity.this,
							AppManager.getUID(mApplication));
				} catch (AppException e) {
					e.printStackTrace();
				}
				return loaded;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				// 显示老师课程列表
				if (result) {
					// initCorsePrice reads mApplication.mCourseListEntities, so it runs only when
					// the request reported success.
					initCorsePrice();
				}
				dismissLoadingDialog();
			}
		});

		/**
		 * 老师评论
		 */
		putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				// No loading dialog here. A failure or exception leaves the comment block hidden
				// and the all-comments button without a listener.
				Boolean loaded = false;
				try {
					loaded = appManager
							.getTeacherCommentList(AppManager
									.getUID(mApplication), "0", "1",
									mApplication, TeacherDetailAcitvity.this);
				} catch (AppException e) {
					e.printStackTrace();
				}
				return loaded;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				// 显示评论
				if (result) {
					initComment();
				}
			}
		});
	}

	/**
	 * Splits the loaded courses into two application lists: type 1 goes to
	 * mCourseExperienceEntity, type 2 with status 2 goes to mCourseListGoingEntities, and every
	 * other combination is dropped. Both lists are cleared first so a repeated call does not
	 * duplicate entries. For courses with (type, status) of (1,0), (2,2) and (2,1), the first
	 * lands in the experience list, the second in the going list and the third in neither.
	 */
	private void initCorsePrice() {
		mApplication.mCourseExperienceEntity.clear();
		mApplication.mCourseListGoingEntities.clear();
		for (int i = 0; i < mApplication.mCourseListEntities.size(); i++) {
			if (mApplication.mCourseListEntities.get(i).getType() == 1) {
				mApplication.mCourseExperienceEntity.add(mApplication.mCourseListEntities
						.get(i));
			} else if (mApplication.mCourseListEntities.get(i).getType() == 2
					&& mApplication.mCourseListEntities.get(i).getStatus() == 2) {
				mApplication.mCourseListGoingEntities.add(mApplication.mCourseListEntities
						.get(i));
			}
		}

		// Visibility depends on the full list, while the adapter shows only the going list, so the
		// table can appear with no rows when every course is type 1.
		if (mApplication.mCourseListEntities != null
				&& !mApplication.mCourseListEntities.isEmpty()) {
			// 显示课程价目表
			mTeachLevel.setCustomAdapter(new MyTeachPriceAdapter(mApplication,
					this, mApplication.mCourseListGoingEntities));
			mTeachLevel.setVisibility(View.VISIBLE);
			teachrangepinnerheader.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Shows only the first comment of the loaded page, while the heading count comes from
	 * mApplication.sumCount; an empty list leaves the comment block hidden.
	 */
	private void initComment() {
		if (!mApplication.mCommentList.isEmpty()){
			CommentEntity mComment = mApplication.mCommentList.get(0);
			mEvaluatenum.setText(mApplication.sumCount + "条评论");
			imageLoader.displayImage(mComment.getCover(), userHead, options, animateFirstListener);
			userName.setText(mComment.getName());
			userRate.setRating(mComment.getScore());
			userScores.setText(mComment.getScore().toString());
			// commentDate is parsed as epoch milliseconds and formatted in the device's default
			// time zone; "0", for example, is the start of 1970 in UTC, shown as the matching
			// local time. A non-numeric value makes Long.parseLong throw NumberFormatException,
			// which is not caught here.
			SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
			Date mDate = new Date(Long.parseLong(mComment.getCommentDate()));
			String date = format.format(mDate);
			userTimes.setText(date);
			evaluatecontent.setText(mComment.getContents());
			comment_title.setVisibility(View.VISIBLE);
			laoshi_comment.setVisibility(View.VISIBLE);
		}
		// Registered outside the empty check, so the button responds after any successful comment
		// request, even one that returned no comments.
		showAllCommentBtn.setOnClickListener(this);
	}

	// switch images
	public class MyPagerAdapter extends PagerAdapter {
		private int mPosition;

		// 返回要滑动的VIew的个数
		@Override
		public int getCount() {
			// Zero when the list is null or empty, so the pager shows no pages instead of indexing
			// into a missing list.
			return headResources != null && !headResources.isEmpty() ? headResources.size() : 0;
		}

		// 初始化view
		@Override
		public Object instantiateItem(View container, int position) {
			mPosition = position;
			View view;
			// The type string is compared exactly with "video"; any other value, including a
			// different letter case, gets the plain image view. getType must be non-null since
			// equals is called on it.
			if (headResources.get(position).getType().equals("video")) {
				view = getLayoutInflater().inflate(
						R.layout.video_play_fraelayout, null);
				ImageView imageView = (ImageView) view
						.findViewById(R.id.videoinfo);
				ImageView imageViewCover = (ImageView) view
						.findViewById(R.id.videocover);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageViewCover.setImageResource(R.drawable.zanting);
				imageLoader.displayImage(headResources.get(position).getImgUrl(),
						imageView, options, animateFirstListener);
				imageViewCover.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			} else {
				view = new ImageView(TeacherDetailAcitvity.this);
				imageLoader.displayImage(headResources.get(position).getImgUrl(),
						(ImageView) view, options, animateFirstListener);
			}
			((ViewPager) container).addView(view);
			return view;
		}

		// 销毁预加载以外的view对象, 会把需要销毁的对象的索引位置传进来就是position
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		// 断是否由对象生成界面
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}

	}

	public class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Starts at 0, so the first selection resets dot 0 and highlights the new position; moving
		 * from page 0 to page 2 sets dot 0 to normal and dot 2 to focused.
		 */
		private int oldPosition;

		@Override
		public void onPageSelected(final int position) {

			currentItem = position;
			// 把先前的小点设置为未选中状态
			if (oldPosition < dots.size()) {
				dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			}
			// 把当前点点设置为选中状态
			if (position < dots.size()) {
				dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			}
			oldPosition = position;

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}

	/**
	 * 初始化Data
	 */
	public void init() {
		// mApplication.mTeacherDetailList must already be set when this activity is created, since
		// it is dereferenced here without a null check.
		imageViews = new ArrayList<ImageView>();
		mTeacherDetailList = mApplication.mTeacherDetailList;
		mCenterTextView.setText(mApplication.mTeacherDetailList.getUsername() + "的主页");

		headResources = mTeacherDetailList.getResource();

		// 图片缺位分页点处理
		if (headResources != null && !headResources.isEmpty()) {
			// Hides dots from index n to 7 for n resources: with 3 resources the loop runs five
			// times and hides dots 3 through 7. With more than eight the bound is negative and
			// nothing is hidden, and with none all eight dots stay visible.
			for (int i = 0; i < (8 - headResources.size()); i++) {
				dots.get(headResources.size() + i).setVisibility(View.GONE);
			}
		}
		//中部图片
		imageLoader.displayImage(mTeacherDetailList.getCover(), mTeacheravatur,
				options, animateFirstListener);
		//右侧头像
		imageLoader.displayImage(mTeacherDetailList.getCover(), teacherhead,
				options, animateFirstListener);

		// The adapter is attached after headResources is assigned, since getCount and
		// instantiateItem read that field.
		mViewPager.setAdapter(new MyPagerAdapter());
		mViewPager.setOnPageChangeListener(new MyPageChangeListener());		
		
		mListViewProfle.setCustomAdapter(new MyProfileListAdapter(mApplication,
				this, mTeacherDetailList.getTeachExperience()));
		mListViewExperience.setCustomAdapter(new MyTeachCaseAdapter(
				mApplication, this, mTeacherDetailList.getCaseExperience()));
		getIntent().getExtras();
		//姓名
		mTeachername.setText(mTeacherDetailList.getUsername());
		// 综合评分，保留一位小数
		float mScore = (float) 0.0;
		// The rating comes from the home data entity, not the teacher record, and is rounded to
		// one decimal: 4.26 becomes round(42.6) = 43, then 4.3. A null score shows 0.0 in both the
		// bar and the text.
		if (mApplication.mHomeDataEntity.getScore() != null) {
			mScore = Math
					.round(mApplication.mHomeDataEntity.getScore().floatValue() * 10.0F) / 10.0F;
		}
		mEvaluate.setRating(mScore);
		mEvaluatevalue.setText(String.valueOf(mScore));
		//浏览次数
		if (mTeacherDetailList.getViewCount() != null) {
			mTeachage.setText("浏览" + mTeacherDetailList.getViewCount() + "次 ");
		} else {
			mTeachage.setText("浏览0次 ");
		}
		//毕业院校
		school.setText(mTeacherDetailList.getSchool());
		//授课区域
		if (mTeacherDetailList.getTeachArea() != null) {
			// teachArea holds a JSON array of area codes. If it fails to parse, jsonArray stays
			// empty and no area is shown.
			String areaStr = mTeacherDetailList.getTeachArea();
			JSONArray jsonArray = new JSONArray();
			try {
				jsonArray = new JSONArray(areaStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Each code is compared with every entry of mApplication.mArea. Names matched for the
			// first code are appended bare and those for later codes with a leading comma, so
			// codes for two known areas produce "A,B". A code with no matching entry contributes
			// nothing.
			StringBuilder teachAreaStr = new StringBuilder();
			for (int i = 0; i < jsonArray.length(); i++) {

				for (int j = 0; j < mApplication.mArea.size(); j++) {
					if (i == 0) {
						try {
							if (mApplication.mArea.get(j).getAreaCode()
									.equals(jsonArray.get(i).toString())) {
								teachAreaStr.append(mApplication.mArea.get(j)
										.getAreaName());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						try {
							if (mApplication.mArea.get(j).getAreaCode()
									.equals(jsonArray.get(i).toString())) {
								teachAreaStr.append("," + mApplication.mArea.get(j)
										.getAreaName());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
			addr.setText(teachAreaStr.toString());
		} else {
			addr.setText("");
		}

		//授课类别
		if (mTeacherDetailList.getTeachType() != null
				&& !mTeacherDetailList.getTeachType().isEmpty()) {
			String typeStr = mTeacherDetailList.getTeachType();
			JSONArray jsonArray = new JSONArray();
			try {
				jsonArray = new JSONArray(typeStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Each name is followed by a space, so two known types give "X Y " with a trailing
			// space; an empty or unparseable array leaves the text empty.
			StringBuilder teachTypeStr = new StringBuilder();
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					// The metadata is resolved again from preferences on every iteration. A key
					// missing from the map adds no name.
					JsonResolveUtils
							.resolveMetaData(
									mApplication,
									PreferenceUtils.getPrefString(mApplication,
											BaseApplication.METADATA, ""));
					HashMap<String, MetaDataEntity.TeachType> mTeachtypeMap = JsonResolveUtils
							.resolveTeachType(mApplication.metaDataEntity);

					MetaDataEntity.TeachType mTeachType = mTeachtypeMap.get(jsonArray.get(i));
					if (mTeachType != null)
						teachTypeStr.append(mTeachType.getName() + " ");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			job.setText(teachTypeStr.toString());
		} else {
			job.setText("");
		}
		
		//小音咖简介名称
		aboutteacher.setText(mTeacherDetailList.getUsername());
		
		//小音咖详情
		selfdecrcontent.setText(mTeacherDetailList.getRemark());
		// A null or empty student count shows "0"; otherwise the value's string form is shown.
		if (mTeacherDetailList.getStudentCount() != null
				&& !mTeacherDetailList.getStudentCount().equals("")) {
			mTeachStudentNum.setText(mTeacherDetailList.getStudentCount()
					.toString());
		} else {
			mTeachStudentNum.setText("0");
		}
		// 价格
		if (mTeacherDetailList.getMinPrice() != null
				&& !mTeacherDetailList.getMinPrice().toString().equals("")
				&& mTeacherDetailList.getMaxPrice() != null
				&& !mTeacherDetailList.getMaxPrice().toString().equals("")) {
			// A range needs both bounds: min 100 and max 200 show "￥100-200". If either bound is
			// null or empty, the not-set label is shown instead.
			pricerange.setText("￥" + mTeacherDetailList.getMinPrice() + "-"
					+ mTeacherDetailList.getMaxPrice());
		} else {
			pricerange.setText("价格未设定");
		}

		// 累计课程
		if (mTeacherDetailList.getSeniority() != null
				&& !mTeacherDetailList.getSeniority().toString().equals("")) {
			// Seniority fills the total-classes field, with "0" as the fallback for null or empty.
			mTotalClass.setText(mTeacherDetailList.getSeniority().toString());
		} else {
			mTotalClass.setText("0");
		}
		
	}

	/**
	 * Row adapter for the profile section. It inflates the row layout only when no recycled view
	 * is given and caches the two text views in a holder stored as the view's tag.
	 */
	public class MyProfileListAdapter extends MyBaseAdapter {

		public class ViewHolder {
			TextView profiletime;
			TextView profilecontent;
		}

		public MyProfileListAdapter(BaseApplication application,
				Context context, List<? extends Entity> datas) {
			super(application, context, datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.include_teacherdetail_profilelistview, null);
				holder.profiletime = (TextView) convertView
						.findViewById(R.id.profiletime);
				holder.profilecontent = (TextView) convertView
						.findViewById(R.id.profilecontent);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			UserInfoEntity.PersonProfile personProfile = (UserInfoEntity.PersonProfile) getItem(position);

			// A begin year gets the year suffix, so "2010" shows as "2010年"; null or empty shows
			// nothing.
			if (personProfile.getBeginDate() != null
					&& !personProfile.getBeginDate().equals("")) {
				holder.profiletime.setText(personProfile.getBeginDate() + "年");
			} else {
				holder.profiletime.setText("");
			}
			holder.profilecontent.setText(personProfile.getDescription());

			return convertView;
		}
	}

	/**
	 * Same row layout and holder pattern as MyProfileListAdapter, but each item is read as a
	 * TeachExperience.
	 */
	public class MyTeachCaseAdapter extends MyBaseAdapter {

		public class ViewHolder {
			TextView profiletime;
			TextView profilecontent;
		}

		public MyTeachCaseAdapter(BaseApplication application,
				Context context, List<? extends Entity> datas) {
			super(application, context, datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.include_teacherdetail_profilelistview, null);
				holder.profiletime = (TextView) convertView
						.findViewById(R.id.profiletime);
				holder.profilecontent = (TextView) convertView
						.findViewById(R.id.profilecontent);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			UserInfoEntity.TeachExperience teachExperience = (UserInfoEntity.TeachExperience) getItem(position);

			if (teachExperience.getBeginDate() != null
					&& !teachExperience.getBeginDate().equals("")) {
				holder.profiletime.setText(teachExperience.getBeginDate() + "年");
			} else {
				holder.profiletime.setText("");
			}
			holder.profilecontent.setText(teachExperience.getDescription());
			return convertView;
		}
	}

	public class MyTeachPriceAdapter extends MyBaseAdapter {
		public class ViewHolder {
			TextView coursetitle;
			TextView coursename;
			TextView courseprice;
			ImageView rightArrow;
			RelativeLayout coursepricearrangecontainer;
			Button signin;
		}

		/**
		 * Kept apart from the base adapter's data so getCount has its own source; a null list
		 * leaves it empty and the count at 0.
		 */
		protected List<CourseListEntity> mDatas = new ArrayList<CourseListEntity>();

		public MyTeachPriceAdapter(BaseApplication application,
				Context context, List<CourseListEntity> datas) {
			super(application, context, datas);
			if (datas != null) {
				mDatas = datas;
			}
		}

		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.course_price_arrange, null);
				holder.coursetitle = (TextView) convertView
						.findViewById(R.id.coursetitle);
				holder.coursename = (TextView) convertView
						.findViewById(R.id.coursename);
				holder.courseprice = (TextView) convertView
						.findViewById(R.id.courseprice);
				holder.signin = (Button) convertView.findViewById(R.id.signin);
				holder.coursepricearrangecontainer = (RelativeLayout) convertView
						.findViewById(R.id.coursepricearrangecontainer);
				holder.rightArrow = (ImageView) convertView
						.findViewById(R.id.right_arrow);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			CourseListEntity course = (CourseListEntity) getItem(position);
			holder.coursetitle.setText(course.getCourseName());

			// Type metadata is resolved again for every row bound, and a null key leaves the name
			// blank.
			if (course.getTeachTypeKey() != null) {
				JsonResolveUtils
						.resolveMetaData(
								mApplication,
								PreferenceUtils.getPrefString(mApplication,
										BaseApplication.METADATA, ""));
				HashMap<String, MetaDataEntity.TeachType> mTeachtypeMap = JsonResolveUtils
						.resolveTeachType(mApplication.metaDataEntity);

				// A key the stored metadata does not know shows no name, like a course without one.
				MetaDataEntity.TeachType mTeachType = mTeachtypeMap.get(
						course.getTeachTypeKey().toString());
				holder.coursename.setText(mTeachType != null ? mTeachType.getName() : "");
			} else {
				holder.coursename.setText("");
			}
			// The unit price gets a per-lesson suffix, so 80 shows as "80/节课", always in red.
			holder.courseprice.setText(course.getUnitPrice() + "/节课");
			holder.courseprice.setTextColor(getResources().getColor(
					R.color.red));
			// courseId is captured per bind, and a new listener replaces the old one each time, so
			// a recycled row always opens the price detail for the course it currently shows.
			final String courseId = course.getCourseId().toString();
			holder.coursepricearrangecontainer
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							UIHelper.startCoursePriceDetailActivity(mContext,
									courseId);
						}
					});

			return convertView;
		}
	}

	@Override
	public void initHeader() {
		// Binds the shared header: back and share both route to onClick, search is hidden, and the
		// title stays blank until init writes the teacher's name into it.
		mImageView = (ImageView) findViewById(R.id.myinfoback);
		mImageView.setOnClickListener(this);
		mLinearLayout = (LinearLayout) findViewById(R.id.search);
		mCenterTextView = (TextView) findViewById(R.id.titletext);
		// 分享按钮
		mSaveTextView = (TextView) findViewById(R.id.save);
		mSaveTextView.setVisibility(View.VISIBLE);
		mSaveTextView.setText("分享");
		mSaveTextView.setTextColor(getResources().getColor(R.color.red));
		mSaveTextView.setOnClickListener(this);
		mImageView.setVisibility(View.VISIBLE);
		mLinearLayout.setVisibility(View.GONE);
		mCenterTextView.setVisibility(View.VISIBLE);
		mCenterTextView.setText("");

	}

}
