/*
 * Shows one teacher's public profile page, for the teacher whose id arrives in the "teacherId"
 * intent extra. onCreate binds the header and views, then initData starts a background task that
 * loads the teacher's details, an area list, the teacher's courses and the first comments through
 * AppManager. On success, init reads those results from fields on mApplication and fills the photo
 * pager, the history and case lists, the course price rows, the scores and the latest comment. The
 * price range and class count come from intent extras instead. The inner adapters turn the loaded
 * lists into pager pages and list rows.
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

import com.android.tanqin.R;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;

public class OtherTeacherDetailAcitvity extends BaseActivity {

	private ViewPager mViewPager;
	private ImageView mAixing,mTeacheravatur,userHead,teacherhead;
	/**
	 * The eight page indicator views, indexed to match pager positions 0 to 7; init hides the ones
	 * beyond the number of photos.
	 */
	private List<View> dots;
	private TextView mTeachername, mEvaluatevalue, mTeachage, job, addr, evaluatecontent,
			aboutteacher, selfdecrcontent, school, userName, userTimes,comment_title,mEvaluatenum,userScores;
	TextView mTeachStudentNum,mTotalClass;
	private TextView mTextView;
	private TextView teachrangepinnerheader;
	private List<ImageView> imageViews;
	private int currentItem = 0;
	/**
	 * Set in init and read by MyPagerAdapter, so the pager must not be given its adapter before
	 * init has assigned this list.
	 */
	private List<UserInfoEntity.HeadResource> headResources;
	private Button moreInfoBtn,showAllCommentBtn;
	private UserInfoEntity mOtherTeacherDetailList;
	private List<UserInfoEntity.PersonProfile> personProfile;
	private List<UserInfoEntity.Level> teachLevel;
	private ColoredRatingBar mEvaluate,userRate;
	private CustomLinearLayout mListViewProfle, mListViewExperience, mTeachLevel;
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Only ever assigned the fields' default null in the code shown here.
	 */
	private String nickname, mSchool, mAvatur;
	private RelativeLayout laoshi_comment;
	private String teacherId,minPrice,maxPrice;

	private String favorite;

	private String mStudentCount;

	private String mClassCount;

	TextView pricerange;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The three init calls run before the extras are read. That order is harmless: init reads
		// minPrice, maxPrice and mClassCount only from onPostExecute, which runs on the main
		// thread after onCreate has returned.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_detail);
		initHeader();
		initViews();
		initData();
		Intent intent = getIntent();
		teacherId=intent.getStringExtra("teacherId");
		favorite=intent.getStringExtra("favorite");
		mStudentCount = intent.getStringExtra("studentCount");
		mClassCount = intent.getStringExtra("classcount");
		minPrice=intent.getStringExtra("minPrice");
		maxPrice=intent.getStringExtra("maxPrice");
	}

	@Override
	public void onClick(View v) {
		// The back arrow is wired in initHeader and the all-comments button in init, so the second
		// case can only fire after a successful load.
		switch (v.getId()) {
		case R.id.myinfoback:
			finish();
			break;
		case R.id.allcommentbtn:
			// Passes the id read from the intent in onCreate, so the comment list opens for the
			// same teacher this page shows.
			UIHelper.startEvaluateTeacherActivity(this,teacherId);
			break;
		default:
			break;
		}
	}

	@Override
	public void initViews() {
		mViewPager = (ViewPager) findViewById(R.id.teachergallery);
		// Order matters: index i must be the dot for page i, because init hides dots by index.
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
		mTeachStudentNum = (TextView) findViewById(R.id.teachnum2);
		mTotalClass = (TextView) findViewById(R.id.accumuatesection1);
		pricerange = (TextView) findViewById(R.id.pricerange);
		school = (TextView) findViewById(R.id.graduatefrom);
		job = (TextView) findViewById(R.id.job);
		addr = (TextView) findViewById(R.id.address);
		mListViewProfle = (CustomLinearLayout) findViewById(R.id.personprofile);
		mListViewExperience = (CustomLinearLayout) findViewById(R.id.teachcase);
		mTeachLevel = (CustomLinearLayout) findViewById(R.id.teachpricerange);
		teachrangepinnerheader =(TextView)findViewById(R.id.teachrangepinnerheader);
		moreInfoBtn = (Button) findViewById(R.id.moreinfo_case);
		comment_title = (TextView) findViewById(R.id.comment_title);
		laoshi_comment = (RelativeLayout) findViewById(R.id.laoshi_comment);
		mEvaluatenum = (TextView) findViewById(R.id.evaluatenum);
		userHead = (ImageView) findViewById(R.id.userhead);
		userName = (TextView) findViewById(R.id.usename);
		userRate = (ColoredRatingBar) findViewById(R.id.evaluatecomment);
		userScores = (TextView) findViewById(R.id.scores);
		userTimes = (TextView) findViewById(R.id.commenttime);
		evaluatecontent = (TextView) findViewById(R.id.evaluatecontent);
		showAllCommentBtn = (Button) findViewById(R.id.allcommentbtn);
		aboutteacher = (TextView) findViewById(R.id.aboutteacher);
		teacherhead = (ImageView) findViewById(R.id.teacherhead);
		selfdecrcontent = (TextView) findViewById(R.id.selfdecrcontent);
	}

	@Override
	public void initData() {

		// Read again here into a final local because onCreate assigns the teacherId field only
		// after initData returns, and the anonymous task needs a captured value.
		final String teacherId = getIntent().getStringExtra("teacherId");
		putAsyncTask(new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The dialog stays up until onPostExecute dismisses it, whether the load succeeded
				// or not.
				mLoadingDialog.show();
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				Boolean loaded = null;
				try {
					
					 // The && chain short-circuits, so the first call that returns false skips
					 // every later one, and the result is true only if all four succeed.
					 loaded = appManager.getOtherTeacherDetailInfo(
							teacherId, mApplication, OtherTeacherDetailAcitvity.this)
							&& appManager.getAreaList("021", "",
									mApplication, OtherTeacherDetailAcitvity.this)
							&& AppManager.getCourseList(mApplication,OtherTeacherDetailAcitvity.this,teacherId)
							&& appManager.getTeacherCommentList(teacherId, "0","1", mApplication, OtherTeacherDetailAcitvity.this);

				} catch (AppException e) {
					e.printStackTrace();
					// Only AppException is turned into false. Both paths assign loaded, so the unboxing
					// in onPostExecute never sees null.
					loaded=false;	
				}
				return loaded;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				mLoadingDialog.dismiss();
				// On failure the page keeps the bare views from initViews and an empty title.
				if (result) {
					init();
				}
			}
		});
	}

	public void init() {
		imageViews = new ArrayList<ImageView>();
		// Read from mApplication rather than returned by the task; doInBackground passed
		// mApplication to every loader call.
		mOtherTeacherDetailList = mApplication.mOtherTeacherDetailList;

		mCenterTextView.setText(mApplication.mOtherTeacherDetailList.getUsername()+"的主页");
		headResources = mOtherTeacherDetailList.getResource();
		
		// hide the page indicator dots beyond the number of head resources
		if (headResources != null && !headResources.isEmpty()) {
			// Hides dots from index size to 7. With 3 photos the loop runs 5 times and hides dots
			// 3 through 7. With 8 or more photos the bound is zero or negative and nothing is
			// hidden. A null or empty list also leaves all eight visible.
			for (int i = 0; i < 8 - headResources.size(); i++) {
				dots.get(headResources.size() + i).setVisibility(View.GONE);
			}
		}
		imageLoader.displayImage(mOtherTeacherDetailList.getCover(), mTeacheravatur,
				options, animateFirstListener);
		
		imageLoader.displayImage(mOtherTeacherDetailList.getCover(), teacherhead,
				options, animateFirstListener);
		// The pager gets its adapter only here, after headResources is set, because getCount and
		// instantiateItem read that field.
		mViewPager.setAdapter(new MyPagerAdapter());
		mViewPager.setOnPageChangeListener(new MyPageChangeListener());
		
		mListViewProfle.setCustomAdapter(new MyProfileListAdapter(
				mApplication, this, (mOtherTeacherDetailList.getTeachExperience()))); // 个人履历
		mListViewExperience.setCustomAdapter(new MyTeachCaseAdapter(mApplication, this,(mOtherTeacherDetailList.getCaseExperience()))); // 授课案例
		
		
		// Both derived lists live on the shared application object, so they are cleared before
		// refilling; otherwise opening another profile would append to the previous teacher's
		// entries.
		mApplication.mCourseExperienceEntity.clear();
		mApplication.mCourseListGoingEntities.clear();
		for (int i=0; i<mApplication.mCourseListEntities.size(); i++) {
			// Type 1 courses go to the experience list, and type 2 courses with status 2 go to the
			// list shown in the price rows. Any other combination goes to neither list.
			if (mApplication.mCourseListEntities.get(i).getType() == 1) {
				mApplication.mCourseExperienceEntity.add(mApplication.mCourseListEntities.get(i));
			}else if(mApplication.mCourseListEntities.get(i).getType()==2&&mApplication.mCourseListEntities.get(i).getStatus()==2){
				mApplication.mCourseListGoingEntities.add(mApplication.mCourseListEntities.get(i));
			}
		}
		
		// Visibility depends on the full course list, so the price header can appear with zero
		// rows when no course is type 2 with status 2.
		if (mApplication.mCourseListEntities!=null&&!mApplication.mCourseListEntities.isEmpty()) {
			mTeachLevel
			.setCustomAdapter(new MyTeachPriceAdapter(mApplication, this,
					mApplication.mCourseListGoingEntities));
			mTeachLevel.setVisibility(View.VISIBLE);
			teachrangepinnerheader.setVisibility(View.VISIBLE);
		}
		
		
		mTeachername.setText(mOtherTeacherDetailList.getUsername());
		
		float mScore = 0;
		if(mApplication.averageScore!=null){
		    // Rounds to one decimal: an average of 4.36 gives 43.6, rounds to 44 and divides to
		    // 4.4. The same value drives both the stars and the text, and it stays 0 when no
		    // average was loaded.
		    mScore = Math.round(mApplication.averageScore * 10) / 10f;
		}
		mEvaluate.setRating(mScore);
		mEvaluatevalue.setText("" + mScore);
		if(mOtherTeacherDetailList.getViewCount()!=null){
			mTeachage.setText("浏览"+mOtherTeacherDetailList.getViewCount()+"次 ");
		}else{
			mTeachage.setText("浏览0次 ");
		}
		
		
		if (mOtherTeacherDetailList.getSchool() != null) {
			school.setText(mOtherTeacherDetailList.getSchool());
		} else {
			school.setText("");
		}
		if (mOtherTeacherDetailList.getTeachArea() != null) {
			String areaStr = mOtherTeacherDetailList.getTeachArea();
			JSONArray jsonArray = new JSONArray();
			try {
				// If the text is not a JSON array, the exception is only printed and the empty
				// array from the line above is kept, so the address shows an empty string.
				jsonArray = new JSONArray(areaStr);
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
			StringBuilder teachAreaStr = new StringBuilder();
			// For each area code in the teacher's array, scans mApplication.mArea and appends the
			// name of every entry whose code equals it. Codes after the first are prefixed with a
			// comma, so two matching codes give "A,B".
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
								teachAreaStr.append(","
										+ mApplication.mArea.get(j)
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
		
		if (mOtherTeacherDetailList.getTeachType() != null&&!mOtherTeacherDetailList.getTeachType().isEmpty()) {
			String typeStr = mOtherTeacherDetailList.getTeachType();
			JSONArray jsonArray = new JSONArray();
			try {
				jsonArray = new JSONArray(typeStr);
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
			StringBuilder teachTypeStr = new StringBuilder();
			// Metadata is re-parsed from preferences on every element. Names are joined with a
			// trailing space after each, including the last; a key the metadata does not know
			// adds no name.
			for (int i = 0; i < jsonArray.length(); i++) {
				try {

					JsonResolveUtils.resolveMetaData(mApplication,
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
		
		// Only the first comment is shown. The count text uses sumCount, the total from the
		// comment load, not the size of this list, which may hold fewer entries.
		if (!mApplication.mCommentList.isEmpty()) {
			CommentEntity mComment = mApplication.mCommentList.get(0);
			mEvaluatenum.setText(mApplication.sumCount+"条评论");
			imageLoader.displayImage(mComment.getCover(),
					userHead, options, animateFirstListener);
			userName.setText(mComment.getName());
			userRate.setRating(mComment.getScore());
			userScores.setText(mComment.getScore().toString());
			// SimpleDateFormat uses the device's default time zone and locale here.
			SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
			// commentDate must be a decimal string of epoch milliseconds. A non-numeric value
			// makes Long.parseLong throw NumberFormatException, which nothing in init catches.
			Date mDate = new Date(Long.parseLong(mComment.getCommentDate()));
			String date = format.format(mDate);
			userTimes.setText(date);
			evaluatecontent.setText(mComment.getContents());
			// The comment title and block become visible only when at least one comment exists.
			comment_title.setVisibility(View.VISIBLE);
			laoshi_comment.setVisibility(View.VISIBLE);
		}

		showAllCommentBtn.setOnClickListener(this);
		aboutteacher.setText("关于" + mOtherTeacherDetailList.getUsername());
		selfdecrcontent.setText(mOtherTeacherDetailList.getRemark());

		if (mOtherTeacherDetailList.getStudentCount()!= null&&!mOtherTeacherDetailList.getStudentCount().equals("")) {
			mTeachStudentNum.setText(mOtherTeacherDetailList.getStudentCount()
					.toString());
		} else {
			mTeachStudentNum.setText("0");
		}

		// Shows a range only when both extras are non-empty and the maximum is not "0". For
		// example, min "100" and max "200" gives "￥  100-200". A minimum of "0" with a nonzero
		// maximum is still shown as a range.
		if (minPrice!=null&&!minPrice.equals("")&&maxPrice!=null&&
				!maxPrice.equals("")&&!maxPrice.equals("0")) {
			pricerange.setText("￥  "+minPrice+"-"+maxPrice);
		} else {
			pricerange.setText("价格未设定");
		}
		if (mClassCount!= null&&!mClassCount.equals("")) {
			mTotalClass.setText(mClassCount);
		} else {
			mTotalClass.setText("0");
		}
		
		// This block runs after the class-count block and writes to the same view, mTotalClass.
		// The view therefore ends up showing the seniority value, or "0", whatever mClassCount
		// held.
		if (mOtherTeacherDetailList.getSeniority()!= null&&!mOtherTeacherDetailList.getSeniority().toString().equals("")) {
			mTotalClass.setText(mOtherTeacherDetailList.getSeniority().toString());
		} else {
			mTotalClass.setText("0");
		}
	}

	@Override
	public void initHeader() {
		// These header widgets are fields inherited from BaseActivity. The title starts empty and
		// gets the teacher's name in init.
		mImageView = (ImageView) findViewById(R.id.myinfoback);
		mImageView.setOnClickListener(this);
		mLinearLayout = (LinearLayout) findViewById(R.id.search);
		mCenterTextView = (TextView) findViewById(R.id.titletext);
		mSaveTextView = (TextView) findViewById(R.id.save);
		mImageView.setVisibility(View.VISIBLE);
		mLinearLayout.setVisibility(View.GONE);
		mCenterTextView.setVisibility(View.VISIBLE);
		mCenterTextView.setText("");
		mSaveTextView.setVisibility(View.INVISIBLE);
	}

	public class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// A null or empty photo list yields zero pages, so instantiateItem never indexes into
			// a null list.
			return (headResources != null 
					&& !headResources.isEmpty()) ? headResources.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so identity comparison is
			// enough to match a page to its view.
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			mPosition = position;
			View view = null;
			// Resources whose type is "video" get a framed thumbnail with a pause-icon overlay.
			// Every other type is shown as a plain image.
			if (headResources.get(position).getType().equals("video")) {
				view = getLayoutInflater().inflate(
						R.layout.video_play_fraelayout, null);
				ImageView imageView = (ImageView) view
						.findViewById(R.id.videoinfo);
				ImageView imageViewCover = (ImageView) view
						.findViewById(R.id.videocover);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageViewCover.setImageResource(R.drawable.zanting);
				
				imageLoader.displayImage(
						headResources.get(position).getImgUrl(),imageView,options, animateFirstListener);
				
				imageViewCover.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
			} else {
				view = new ImageView(OtherTeacherDetailAcitvity.this);
				imageLoader.displayImage(headResources
						.get(position).getImgUrl(), (ImageView) view, options,
						animateFirstListener);
			}
			((ViewPager) container).addView(view);
			return view;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means no pager adapter state is kept across recreation; pages are
			// rebuilt from headResources.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		private int mPosition;

	}

	public class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		private int oldPosition;

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Records the selected page in the activity's currentItem field. The dots are not
			// updated here.
			currentItem = position;
			oldPosition = position;
		}
	}

	public class MyProfileListAdapter extends MyBaseAdapter {
		public MyProfileListAdapter(BaseApplication application,
				Context context, List<? extends Entity> datas) {
			super(application, context, datas);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// ViewHolder pattern: row views are looked up once when a row is inflated and reused
			// through the tag when the list recycles convertView.
			ViewHolder holder = null;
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
			// Each item in the list given to this adapter must be a PersonProfile, or this cast
			// throws ClassCastException.
			UserInfoEntity.PersonProfile personProfile = (UserInfoEntity.PersonProfile) getItem(position);
			if (personProfile.getBeginDate() != null && !personProfile.getBeginDate().equals("")) {
				// A begin date such as "2010" is shown as "2010年". A null or empty date shows
				// nothing, while the description is still shown.
				holder.profiletime.setText(personProfile.getBeginDate() + "年");
			} else {
				holder.profiletime.setText("");
			}
			holder.profilecontent.setText(personProfile.getDescription());

			return convertView;
		}

		public class ViewHolder {
			TextView profiletime;
			TextView profilecontent;
		}

	}
	
	public class MyTeachCaseAdapter extends MyBaseAdapter {
		public MyTeachCaseAdapter(BaseApplication application,
				Context context, List<? extends Entity> datas) {
			super(application, context, datas);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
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
			
			// Each item in the list given to this adapter must be a TeachExperience. Rows use the
			// same layout and date format as the profile list.
			UserInfoEntity.TeachExperience teachExperience = (UserInfoEntity.TeachExperience) getItem(position);
			if (teachExperience.getBeginDate() != null && !teachExperience.getBeginDate().equals("")) {
				holder.profiletime.setText(teachExperience.getBeginDate() + "年");
			} else {
				holder.profiletime.setText("");
			}
			holder.profilecontent.setText(teachExperience.getDescription());

			return convertView;
		}

		public class ViewHolder {
			TextView profiletime;
			TextView profilecontent;
		}

	}
	
	public class MyTeachPriceAdapter extends MyBaseAdapter {
		public MyTeachPriceAdapter(BaseApplication application,
				Context context, List<? extends Entity> datas) {
			super(application, context, datas);

		}
		@Override
		public int getCount() {
			// Sized from mDatas directly. init passes mCourseListGoingEntities, which it cleared
			// and refilled just before.
			return mDatas.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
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
				holder.coursepricearrangecontainer = (RelativeLayout)convertView
						.findViewById(R.id.coursepricearrangecontainer);
				holder.rightArrow = (ImageView)convertView.findViewById(R.id.right_arrow);
			
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			CourseListEntity course = (CourseListEntity) getItem(position);
			holder.coursetitle.setText(course.getCourseName());
			
			
			if (course.getTeachTypeKey() != null) {
				
				// Stored metadata is re-parsed from preferences for every row bound, and the teach
				// type map is rebuilt from it before the course's key is looked up.
				JsonResolveUtils.resolveMetaData(mApplication,PreferenceUtils.getPrefString(mApplication,BaseApplication.METADATA, ""));
				HashMap<String, MetaDataEntity.TeachType> mTeachtypeMap = 
						JsonResolveUtils.resolveTeachType(mApplication.metaDataEntity);
				// A key the stored metadata does not know shows no name, like a course without one.
				MetaDataEntity.TeachType mTeachType = mTeachtypeMap.get(course.getTeachTypeKey().toString());
				holder.coursename.setText(mTeachType != null ? mTeachType.getName() : "");
			} else {
				holder.coursename.setText("");
			}
			
			// The unit price is concatenated as is, so a null price would print "null/节课".
			holder.courseprice.setText(course.getUnitPrice()+ "/节课");
			holder.courseprice.setTextColor(getResources().getColor(R.color.red));
			// Copied to a final local so each row's listener opens its own course. Rebinding a
			// recycled row replaces the old listener with one for the new course.
			final String courseId = course.getCourseId().toString();
			holder.coursepricearrangecontainer.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					UIHelper.startCoursePriceDetailActivity(mContext,courseId);
				}
			});

			return convertView;
		}

		public class ViewHolder {
			TextView coursetitle,coursename,courseprice;
			RelativeLayout coursepricearrangecontainer;
			ImageView rightArrow;
		}
		

	}

}
