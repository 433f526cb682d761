/*
 * Shows the second course-setup screen: a header with a back button, a title and a save label,
 * plus rows that each open an edit screen for one course field. Row taps pass a field key to
 * UIHelper.startMyCourseDetailEditActivity. The save label and the publish row send the course
 * entity kept on the shared BaseApplication through AppManager.getOperCourse in a background task.
 * The course data lives in mApplication.mCourseDetailEntity, not here, so whatever other screens
 * wrote there is what gets sent. onCreateView must set the view field before initHeader or
 * initViews run, because both look up their views through it.
 */
package com.android.tanqin.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tanqin.activity.R;
import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.base.BaseFragment;
import com.android.tanqin.utils.ToastUtils;
import com.android.tanqin.utils.UIHelper;

/**
 * Suppresses Lint's check that fragments have only a no-argument constructor, since a second
 * constructor taking the application, activity and context is declared below.
 */
@SuppressLint("ValidFragment")
public class SetCourseDetailListFragment extends BaseFragment implements View.OnClickListener{
	/**
	 * Layout root assigned in onCreateView; every findViewById in this class searches from it, so
	 * it stays null until that method runs.
	 */
	private View view;
	
	private RelativeLayout publishcontainer;
	
	ImageView mImageView;
	
	private RelativeLayout 	coursenameContainer;//课名
	private RelativeLayout 	courseinfoContainer;//简介
	private RelativeLayout 	coursepriceContainer;//课时费
	private RelativeLayout 	courseobjContainer;//目标
	private RelativeLayout 	coursearrangeContainer;//排课时间
	private RelativeLayout 	courseteachnumContainer;//上课次数
	public SetCourseDetailListFragment()
	{
		
	}
	/**
	 * Passes the application, activity and context to BaseFragment; mApplication, read by the save
	 * and publish tasks, is not declared here and comes from BaseFragment.
	 */
	public SetCourseDetailListFragment(BaseApplication baseApplication,Activity activity,Context context)	{
		
		super(baseApplication, activity, context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_courseinfo_step2_fragment, container);
		// The header is bound before the base onCreateView result is returned, so the save label
		// already has its click listener when the screen shows.
		initHeader();
		return super.onCreateView(inflater, container, savedInstanceState);
	}


	@Override
	protected void initViews() {
	
		publishcontainer=(RelativeLayout) view.findViewById(R.id.publishcontainer);	
		
	
		mImageView = (ImageView) view.findViewById(R.id.myinfoback);
		
		mImageView.setVisibility(View.VISIBLE);
		
		coursenameContainer = (RelativeLayout) view.findViewById(R.id.coursenameContainer);
		// The brief row is found under the id courseinfoContainermain, and onClick must match that
		// same id for it.
		courseinfoContainer = (RelativeLayout) view.findViewById(R.id.courseinfoContainermain);
		coursepriceContainer = (RelativeLayout) view.findViewById(R.id.coursepriceContainer);
		
		courseobjContainer = (RelativeLayout) view.findViewById(R.id.courseobjContainer);
		coursearrangeContainer = (RelativeLayout) view.findViewById(R.id.coursearrangeContainer);
		courseteachnumContainer = (RelativeLayout) view.findViewById(R.id.courseteachnumContainer);
		coursechoosebleContainer = (RelativeLayout) view.findViewById(R.id.usebookContainer);
	}

	@Override
	protected void initEvents() {
		// Every listener is this fragment, so onClick tells the sources apart only by view id.
		publishcontainer.setOnClickListener(this);
		mImageView.setOnClickListener(this);
		coursenameContainer.setOnClickListener(this);
		courseinfoContainer.setOnClickListener(this);
		courseobjContainer.setOnClickListener(this);
		coursearrangeContainer.setOnClickListener(this);
		courseteachnumContainer.setOnClickListener(this);
		
		coursepriceContainer.setOnClickListener(this);
		coursechoosebleContainer.setOnClickListener(this);
	}

	@Override
	protected void init() {
		
		
	}

	@Override
	public void onClick(View v) {
		
		getFragmentManager().beginTransaction();
		switch (v.getId()) {
		// Back closes the host activity without sending anything; changes already made stay on the
		// shared entity.
		case R.id.myinfoback://返回
			getActivity().finish();
			return;
		// R.id.save is the header label that initHeader makes visible and hooks to this listener.
		case R.id.save://保存
			saveContent();
			break;
			
		case R.id.publishcontainer://发布
			publishContent();
			break;
		case R.id.coursenameContainer://课名
			// Each row opens the same edit activity with its own key string, and that key is the
			// only thing that tells the rows apart there.
			UIHelper.startMyCourseDetailEditActivity(getActivity(), "coursename");
			break;
		case R.id.courseinfoContainermain://简介
			UIHelper.startMyCourseDetailEditActivity(getActivity(), "courseinfo");
			break;
		case R.id.coursepriceContainer://课时费
			UIHelper.startMyCourseDetailEditActivity(getActivity(), "courseprice");
			break;
		case R.id.courseobjContainer://目标
			UIHelper.startMyCourseDetailEditActivity(getActivity(), "courseobj");
			break;
		case R.id.coursearrangeContainer://排课时间
			UIHelper.startMyCourseDetailEditActivity(getActivity(), "coursearrange");
			break;
		case R.id.courseteachnumContainer://上课次数
			UIHelper.startMyCourseDetailEditActivity(getActivity(), "courseteachnum");
			break;
		}
		
	}
	/**
	 * 发布课程
	 */
	private void publishContent() 
	{
		
		// An AppException is printed and leaves the result false. The screen closes only once the
		// course is stored; a failure is told and the screen stays.
		putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) 
			{
				Boolean isSuccess=false;
				try 
				{
					// Flag 2 is written onto the shared entity before sending, and it stays on the
					// entity after this task ends, whether the send succeeds or fails.
					mApplication.mCourseDetailEntity.setFlag("2");
					isSuccess=AppManager.getOperCourse(mApplication,getActivity(),mApplication.mCourseDetailEntity);
				} 
				catch (AppException e)
				{
					e.printStackTrace();
				}
				return isSuccess;
			}
			 
			@Override
			protected void onPostExecute(Boolean isSuccess) 
			{
				super.onPostExecute(isSuccess);
				if (isSuccess) {
					getActivity().finish();
				} else {
					ToastUtils.showLong(getActivity(), "发布失败！");
				}
			}
		});		
	}
	
	/**
	 * 保存课程
	 */
	private void saveContent() 
	{
		// Same flow as publishContent, but the flag is left as it is, so the request carries
		// whatever flag the entity already holds, including 2 after an earlier failed publish.
		putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) 
			{
				Boolean isSuccess=false;
				try 
				{
					isSuccess=AppManager.getOperCourse(mApplication,getActivity(),mApplication.mCourseDetailEntity);
				} 
				catch (AppException e)
				{
					e.printStackTrace();
				}
				return isSuccess;
			}
			 
			@Override
			protected void onPostExecute(Boolean isSuccess) 
			{
				super.onPostExecute(isSuccess);				
				// Success closes the host activity; on failure a long toast shows and the edits
				// remain in the shared entity for another try.
				if (isSuccess) {
					getActivity().finish();
				} else {
					ToastUtils.showLong(getActivity(), "保存失败！");
				}
			}
		});		
	}

	public LinearLayout mLinearLayout;
	public TextView mCenterTextView,mSaveTextView;
	private RelativeLayout coursechoosebleContainer;//上课时间

	/**
	 * Configures the title bar for this screen: the search box is hidden, the title text is set,
	 * and a red save label is shown and wired to onClick.
	 */
	public void initHeader() {
		mImageView = (ImageView) view.findViewById(R.id.myinfoback);
		mImageView.setOnClickListener(this);
		mLinearLayout =(LinearLayout) view.findViewById(R.id.search);
		mCenterTextView =(TextView) view.findViewById(R.id.titletext);
		mSaveTextView = (TextView) view.findViewById(R.id.save);
		
		mImageView.setVisibility(View.VISIBLE);
		mLinearLayout.setVisibility(View.GONE);
			
		mLinearLayout.setOnClickListener(this);
		
		mCenterTextView.setVisibility(View.VISIBLE);
		mCenterTextView.setText("课程信息");
		
		mSaveTextView.setVisibility(View.VISIBLE);
		mSaveTextView.setText("保存");
		mSaveTextView.setTextColor(getResources().getColor(R.color.red));
		mSaveTextView.setOnClickListener(this);
		
	}
	
}
