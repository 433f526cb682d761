/*
 * Shows the first course-setup screen, where one of six instrument images is picked as the
 * course's teach type. The choice is stored as a code string from 1 to 6 on
 * mApplication.mCourseDetailEntity, the same shared entity the detail screen later sends, so a
 * pick here changes what that screen saves or publishes. initViews defaults a missing type to 1
 * and redraws a stored choice. onClick redraws all six images on each tap so only the tapped one
 * shows selected_circle. The back button closes the host activity.
 */
package com.android.tanqin.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.tanqin.activity.R;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.base.BaseFragment;

import java.util.HashMap;

/**
 * Suppresses Lint's check on the extra constructor that takes the application, activity and
 * context.
 */
@SuppressLint("ValidFragment")
public class SetCourseSortListFragment extends BaseFragment implements View.OnClickListener{
	/**
	 * Layout root assigned in onCreateView; initViews reads every view from it, so it must be set
	 * first.
	 */
	private View view;
	HashMap<String,ImageView>imageMap=new HashMap<String, ImageView>();
	private SetCourseDetailListFragment mSetCourseDetailListFragment;
	/**
	 * The six choice images; each one is tied to one fixed teach type code in both onClick and
	 * initViews.
	 */
	ImageView gangqin,guitar,xiaotiqin,guzheng,jiazigu,shengyue;
	ImageView mImageView;
	/** 下一步 */
	private RelativeLayout nextstepcontainer ;

	public SetCourseSortListFragment() {
	}

	public SetCourseSortListFragment(BaseApplication baseApplication,
			Activity activity, Context context) {
		super(baseApplication, activity, context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(
				R.layout.activity_courseinfo_step1_fragment, container);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initViews() {
		
		mImageView = (ImageView) view.findViewById(R.id.myinfoback);
		mImageView.setVisibility(View.VISIBLE);
		
		gangqin = (ImageView) view.findViewById(R.id.gangqin);
		guitar = (ImageView) view.findViewById(R.id.guitar);
		xiaotiqin = (ImageView) view.findViewById(R.id.xiaotiqin);
		guzheng = (ImageView) view.findViewById(R.id.guzheng);
		jiazigu = (ImageView) view.findViewById(R.id.jiazigu);
		shengyue = (ImageView) view.findViewById(R.id.shengyue);
		nextstepcontainer = (RelativeLayout) view.findViewById(R.id.nextstepcontainer);
		//测试默认选中钢琴
		if (mApplication.mCourseDetailEntity.getTeachType()==null) {
			mApplication.mCourseDetailEntity.setTeachType("1");
		}
		// Only a stored type other than 1 changes images here; for 1 the images stay as the layout
		// defines them. For example, type 3 gives xiaotiqin selected_circle and gangqin
		// select_circle, while a code outside 2 to 6 matches no branch and leaves every image as
		// inflated.
		if (mApplication.mCourseDetailEntity.getTeachType()!=null&&!mApplication.mCourseDetailEntity.getTeachType().equals("1")) {
			if (mApplication.mCourseDetailEntity.getTeachType().equals("2")) {
				gangqin.setImageResource(R.drawable.select_circle);
				shengyue.setImageResource(R.drawable.selected_circle);
			}else if (mApplication.mCourseDetailEntity.getTeachType().equals("3")) {
				xiaotiqin.setImageResource(R.drawable.selected_circle);
				gangqin.setImageResource(R.drawable.select_circle);
			}else if (mApplication.mCourseDetailEntity.getTeachType().equals("4")) {
				guitar.setImageResource(R.drawable.selected_circle);
				gangqin.setImageResource(R.drawable.select_circle);
			}else if (mApplication.mCourseDetailEntity.getTeachType().equals("5")) {
				jiazigu.setImageResource(R.drawable.selected_circle);
				gangqin.setImageResource(R.drawable.select_circle);
			}else if (mApplication.mCourseDetailEntity.getTeachType().equals("6")) {
				guzheng.setImageResource(R.drawable.selected_circle);
				gangqin.setImageResource(R.drawable.select_circle);
			}
		}
		
	}

	@Override
	protected void initEvents() {
		// All sources share this listener, and onClick picks the action by view id.
		nextstepcontainer.setOnClickListener(this);
		
		mImageView.setOnClickListener(this);
		gangqin.setOnClickListener(this);
		guitar.setOnClickListener(this);
		xiaotiqin.setOnClickListener(this);
		guzheng.setOnClickListener(this);
		jiazigu.setOnClickListener(this);
		shengyue.setOnClickListener(this);
	}

	@Override
	protected void init() {
		
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		// Cancel closes the host activity; a type chosen before this stays on the shared entity.
		case R.id.myinfoback://取消
			getActivity().finish();
			return;
			
		// Each instrument case resets all six images and then stores its code, so exactly one
		// image shows selected_circle after any tap.
		case R.id.gangqin:
			gangqin.setImageResource(R.drawable.selected_circle);
			guitar.setImageResource(R.drawable.select_circle);
			xiaotiqin.setImageResource(R.drawable.select_circle);
			guzheng.setImageResource(R.drawable.select_circle);
			jiazigu.setImageResource(R.drawable.select_circle);
			shengyue.setImageResource(R.drawable.select_circle);
			mApplication.mCourseDetailEntity.setTeachType("1");
			break;
		// Codes do not follow the order of the images: guitar stores 4, while shengyue stores 2.
		case R.id.guitar:
			gangqin.setImageResource(R.drawable.select_circle);
			guitar.setImageResource(R.drawable.selected_circle);
			xiaotiqin.setImageResource(R.drawable.select_circle);
			guzheng.setImageResource(R.drawable.select_circle);
			jiazigu.setImageResource(R.drawable.select_circle);
			shengyue.setImageResource(R.drawable.select_circle);
			mApplication.mCourseDetailEntity.setTeachType("4");
			break;
		case R.id.xiaotiqin:
			gangqin.setImageResource(R.drawable.select_circle);
			guitar.setImageResource(R.drawable.select_circle);
			xiaotiqin.setImageResource(R.drawable.selected_circle);
			guzheng.setImageResource(R.drawable.select_circle);
			jiazigu.setImageResource(R.drawable.select_circle);
			shengyue.setImageResource(R.drawable.select_circle);
			mApplication.mCourseDetailEntity.setTeachType("3");
			break;
		// guzheng stores 6, which initViews maps back to guzheng when the screen is opened again
		// with the same entity.
		case R.id.guzheng:
			gangqin.setImageResource(R.drawable.select_circle);
			guitar.setImageResource(R.drawable.select_circle);
			xiaotiqin.setImageResource(R.drawable.select_circle);
			guzheng.setImageResource(R.drawable.selected_circle);
			jiazigu.setImageResource(R.drawable.select_circle);
			shengyue.setImageResource(R.drawable.select_circle);
			mApplication.mCourseDetailEntity.setTeachType("6");
			break;
		case R.id.jiazigu:
			gangqin.setImageResource(R.drawable.select_circle);
			guitar.setImageResource(R.drawable.select_circle);
			xiaotiqin.setImageResource(R.drawable.select_circle);
			guzheng.setImageResource(R.drawable.select_circle);
			jiazigu.setImageResource(R.drawable.selected_circle);
			shengyue.setImageResource(R.drawable.select_circle);
			mApplication.mCourseDetailEntity.setTeachType("5");
			break;
		// shengyue stores 2, the first code that initViews checks when it restores a choice.
		case R.id.shengyue:
			gangqin.setImageResource(R.drawable.select_circle);
			guitar.setImageResource(R.drawable.select_circle);
			xiaotiqin.setImageResource(R.drawable.select_circle);
			guzheng.setImageResource(R.drawable.select_circle);
			jiazigu.setImageResource(R.drawable.select_circle);
			shengyue.setImageResource(R.drawable.selected_circle);
			mApplication.mCourseDetailEntity.setTeachType("2");
			break;
		
	}

		
	}

}
