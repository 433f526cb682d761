/*
 * Shows a list of students under two tabs, "current" and "taught", each backed by a list held on
 * the application object. onCreate wires the views and header, then starts a background load
 * through AppManager.getStudentList. Only when that load reports success does initData attach the
 * tab listeners and bind an adapter to the current-students list. A tab click changes listType and
 * binds a new adapter to the matching list. The adapter reads listType as it builds each row to
 * decide what the row shows, and taps on a row's avatar or body open other screens through
 * UIHelper.
 */
package com.android.tanqin.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.android.tanqin.bean.Entity;
import com.android.tanqin.bean.StudentEntity;
import com.android.tanqin.utils.StringUtils;
import com.android.tanqin.utils.UIHelper;

import java.util.List;

public class StudentActivity extends BaseActivity{
	private StudentListAdapter mAdapter;
	private TextView mycurrentstu,taughtstu;
	private ListView studentlist;
	/**
	 * Picks the branch getView takes for every row. It starts on the current-students tab, and
	 * onClick changes it before building the new adapter, so rows drawn after a tab switch follow
	 * the new tab.
	 */
	private  String listType="mycurrentstu";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student);
		// Views must be looked up before the load starts, because a successful load calls
		// initData, which uses mycurrentstu, taughtstu and studentlist.
		initViews();
		initHeader();
		getStudentlist();
	}
	public void initViews(){
		mycurrentstu=(TextView) findViewById(R.id.mycurrentstu);
		taughtstu=(TextView) findViewById(R.id.taughtstu);
		studentlist=(ListView) findViewById(R.id.studentlist);
	}
	public void initHeader() {
		mImageView=(ImageView) findViewById(R.id.myinfoback);
		mImageView.setOnClickListener(this);
		mLinearLayout=(LinearLayout) findViewById(R.id.search);
		mCenterTextView=(TextView) findViewById(R.id.titletext);
		mSaveTextView=(TextView) findViewById(R.id.save);
		mLinearLayout.setVisibility(View.GONE);
		mLinearLayout.setOnClickListener(this);
		mCenterTextView.setVisibility(View.VISIBLE);
		mCenterTextView.setText("我的学生");
		mSaveTextView.setVisibility(View.INVISIBLE);
		mSaveTextView.setText("添加");
		mSaveTextView.setTextColor(getResources().getColor(R.color.red));
	}
	/**
	 * Runs only from getStudentlist's onPostExecute after a successful load. Until then the two
	 * tab labels have no listeners and the list has no adapter.
	 */
	public void initData() {
		mycurrentstu.setOnClickListener(this);
		taughtstu.setOnClickListener(this);
		mAdapter=new StudentListAdapter(mApplication, this, mApplication.mStudentList);
		studentlist.setAdapter(mAdapter);
	}
	public void getStudentlist(){
		// The blocking fetch runs in doInBackground, off the UI thread. An AppException is printed
		// and turned into false, so a failed load leaves the screen without data instead of
		// crashing.
		putAsyncTask(new AsyncTask< Void , Void , Boolean>(){
			@Override
			protected Boolean doInBackground(Void... params) {
				Boolean loaded;
				try{
					loaded =AppManager.getStudentList(mApplication, StudentActivity.this);
				}catch(AppException e){
					e.printStackTrace();
					loaded=false;
				}
				return loaded;
			}
			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				if(result){
					initData();
				}
			}
		});
	}
	private class StudentListAdapter extends MyBaseAdapter{
		private Context mContext;
		/**
		 * Overwritten on every getView call, so after rendering it holds whichever row was built
		 * last. The click handlers therefore read the student from view tags, not from this field.
		 */
		private StudentEntity mStudentEntity;
		public StudentListAdapter(
				BaseApplication application, Context context,
				List<? extends Entity> datas) {
			super(application, context, datas);
			this.mContext=context;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated and its holder filled on each call. Nothing is carried over
			// from convertView.
			View view=LayoutInflater.from(mContext).inflate(R.layout.list_student_item, null);
			mStudentEntity=(StudentEntity) getItem(position);
			ViewHolder mHolder=new ViewHolder();
			mHolder.stuheaderimg=(ImageView) view.findViewById(R.id.stuheaderimg);
			mHolder.notificationnum=(TextView) view.findViewById(R.id.notificationnum);
			mHolder.stuname=(TextView) view.findViewById(R.id.stuname);
			mHolder.stuinfo=(TextView) view.findViewById(R.id.stuinfo);
			mHolder.stuinfo1=(TextView) view.findViewById(R.id.stuinfo1);
			mHolder.studentcontainer=(RelativeLayout) view.findViewById(R.id.studentcontainer);
			// The current-students branch shows the class counts and the avatar link. The else
			// branch hides stuinfo and sets only the name and avatar.
			if(listType.endsWith("mycurrentstu")){
				imageLoader.displayImage(mStudentEntity.getCover(),mHolder.stuheaderimg, options, animateFirstListener);
				mHolder.notificationnum.setVisibility(View.GONE);
				// A missing or empty name is shown as a single space.
				if(!StringUtils.isEmpty(mStudentEntity.getStudentName()))
					mHolder.stuname.setText(mStudentEntity.getStudentName());
				else
					mHolder.stuname.setText(" ");
				// The count lines appear when either count is non-empty. Each red span covers
				// indices 4 to 6, the two characters right after the four-character label "已上课:".
				// With a count of 12 both digits turn red; with a count of 5 the digit and the
				// space after it do.
				if(!StringUtils.isEmpty(mStudentEntity.getHaveClassCount())||!StringUtils.isEmpty(mStudentEntity.getClassCount())){
					mHolder.stuinfo.setVisibility(View.VISIBLE);
					// highlight the count values in red
					SpannableString ss = new SpannableString("已上课:"+mStudentEntity.getHaveClassCount()+"    总课时: "+mStudentEntity.getClassCount()+"         ");
					ss.setSpan(new ForegroundColorSpan(Color.RED), 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					ss.setSpan(new ForegroundColorSpan(Color.RED), 14, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					mHolder.stuinfo.setText(ss);
					SpannableString ss1 = new SpannableString("已上课:"+mStudentEntity.getHaveClassCount()+"      ");
					SpannableString ss2 = new SpannableString("总课时:"+mStudentEntity.getClassCount()+"      ");
					ss1.setSpan(new ForegroundColorSpan(Color.RED), 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					ss2.setSpan(new ForegroundColorSpan(Color.RED), 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					// stuinfo ends up showing ss1 and stuinfo1 shows ss2. Each colours the two
					// characters that follow its four-character label.
					mHolder.stuinfo.setText(ss1);
					mHolder.stuinfo1.setText(ss2);
				}
				// The avatar carries the student ID as its tag, and onClick reads it back with
				// toString, so each avatar opens the preview for its own row.
				mHolder.stuheaderimg.setTag(mStudentEntity.getStudentId());
				mHolder.stuheaderimg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UIHelper.startStudentDetailPreviewActivity(mContext, v.getTag().toString());
					}
				});
			}else{
				mHolder.stuname.setText(mStudentEntity.getStudentName());
				imageLoader.displayImage(mStudentEntity.getCover(),mHolder.stuheaderimg, options, animateFirstListener);
				mHolder.notificationnum.setVisibility(View.GONE);
				if(!StringUtils.isEmpty(mStudentEntity.getStudentName()))
					mHolder.stuname.setText(mStudentEntity.getStudentName());
				else
					mHolder.stuname.setText(" ");
				mHolder.stuheaderimg.setTag(mStudentEntity.getStudentId());
				mHolder.stuheaderimg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UIHelper.startStudentDetailPreviewActivity(mContext, v.getTag().toString());
					}
				});
				// stuinfo1 is not touched here, so it keeps whatever text the row layout gives it.
				mHolder.stuinfo.setVisibility(View.GONE);
			}
			// The whole entity is stored as the tag so the click handler can pass that row's ID,
			// cover, name and remark to the info screen, whatever the adapter field holds at that
			// point.
			mHolder.studentcontainer.setTag(mStudentEntity);
			mHolder.studentcontainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					StudentEntity mStudentEntity=(StudentEntity) v.getTag();
					UIHelper.startStudentInfoActivity(mContext, mStudentEntity.getStudentId(),mStudentEntity.getCover(),mStudentEntity.getStudentName(),
							mStudentEntity.getOtherRemark());
				}
			});
			return view;
		}
		private class ViewHolder{
			private ImageView stuheaderimg;
			private TextView notificationnum,stuname;
			private TextView stuinfo,stuinfo1;
			private RelativeLayout studentcontainer;
		}
	}
	@Override
	public void onClick(View v) {
		// Base-class click handling runs first, then this screen's own view IDs are handled.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.myinfoback:
			finish();
			break;
		case R.id.mycurrentstu:
			// listType is set before the adapter is created, so the rebuilt rows take the
			// current-students branch. The white and gray-white backgrounds mark the active and
			// inactive tabs.
			listType="mycurrentstu";
			mycurrentstu.setBackgroundColor(getResources().getColor(R.color.white));
			taughtstu.setBackgroundColor(getResources().getColor(R.color.graywhite));
			mAdapter=new StudentListAdapter(mApplication, this, mApplication.mStudentList);
			studentlist.setAdapter(mAdapter);
			break;
		case R.id.taughtstu:
			listType="taughtstu";
			taughtstu.setBackgroundColor(getResources().getColor(R.color.white));
			mycurrentstu.setBackgroundColor(getResources().getColor(R.color.graywhite));
			// The taught tab binds mTaughtStudentList. Its rows take the else branch in getView,
			// which hides the class counts.
			mAdapter=new StudentListAdapter(mApplication, this, mApplication.mTaughtStudentList);
			studentlist.setAdapter(mAdapter);
			break;
		default:
			break;
		}
	}
}
