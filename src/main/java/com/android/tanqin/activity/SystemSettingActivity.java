/*
 * Settings screen with a notification toggle, links to the feedback and about pages, and logout.
 * The toggle's state lives in the "switch" preference, where "0" means on and is the default, so
 * the icon is chosen from that value in initData and flipped on every tap. Logout runs both logout
 * calls in the background, then always clears the application's cached lists and parent, opens the
 * login screen and closes this activity.
 */
package com.android.tanqin.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tanqin.R;
import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.bean.ParentEntity;
import com.android.tanqin.utils.PreferenceUtils;
import com.android.tanqin.utils.UIHelper;
import com.easemob.EMCallBack;

import java.util.ArrayList;

public class SystemSettingActivity extends BaseActivity implements View.OnClickListener {

	private TextView logoutText;
	private LinearLayout cleanthecahcecontainer;
	private LinearLayout feedbackcontainer;
	private LinearLayout aboutuscontainer;
	private ImageView notificationicon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_setting);
		initHeader();
		// The header is set up first so the back arrow is bound; initData then needs the views
		// that initViews found.
		initViews();
		initData();
	}

	@Override
	public void initViews() {
		logoutText = (TextView) findViewById(R.id.eixtacount);
		cleanthecahcecontainer=(LinearLayout)findViewById(R.id.cleanthecahcecontainer);
		feedbackcontainer=(LinearLayout)findViewById(R.id.feedbackcontainer);
		aboutuscontainer=(LinearLayout)findViewById(R.id.aboutuscontainer);	
		notificationicon=(ImageView)findViewById(R.id.notificationicon);		
	}

	@Override
	public void initData() {
		logoutText.setOnClickListener(this);
		cleanthecahcecontainer.setOnClickListener(this);
		feedbackcontainer.setOnClickListener(this);
		aboutuscontainer.setOnClickListener(this);
		notificationicon.setOnClickListener(this);
		// A missing preference counts as "0", so a fresh install shows the on icon.
		if (PreferenceUtils.getPrefString(SystemSettingActivity.this, "switch", "0").equals("0")) {
			notificationicon.setImageResource(R.drawable.turnon);
		}else {
			notificationicon.setImageResource(R.drawable.turnoff);
		}
	}
	

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.myinfoback:
			finish();
			break;
		case R.id.notificationicon:
			// The icon and the stored value are flipped together, so the next tap reads the new
			// state.
			if (PreferenceUtils.getPrefString(SystemSettingActivity.this, "switch", "0").equals("0")) {
				notificationicon.setImageResource(R.drawable.turnoff);
				PreferenceUtils.setPrefString(SystemSettingActivity.this, "switch", "1");
			}else {
				notificationicon.setImageResource(R.drawable.turnon);
				PreferenceUtils.setPrefString(SystemSettingActivity.this, "switch", "0");
			}
			break;
		
			
		case R.id.feedbackcontainer://意见反馈
			// Both pages open the same activity; the "type" extra chooses which content it shows.
			intent.setClass(this, MyCenterSysSettingDetailActivity.class);
			intent.putExtra("type", "yijianfanku");
			startActivity(intent);
			break;
			
		case R.id.aboutuscontainer://关于我们
			intent.setClass(this, MyCenterSysSettingDetailActivity.class);
			intent.putExtra("type", "aboutus");
			startActivity(intent);
			break;
			
		case R.id.eixtacount:  //退出登录
			putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					showLoadingDialog("加载中...");
				}
				@Override
				protected Boolean doInBackground(Void... params) {
					// flag stays null if AppManager.logout throws. onPostExecute never reads the
					// result, so this causes no problem.
					Boolean flag = null;
					try {
						// The chat logout is started with empty callbacks, so its outcome does not
						// affect what happens next.
						mApplication.logout(new EMCallBack() {
							@Override
							public void onSuccess() {}
							@Override
							public void onProgress(int progress, String status) {}
							@Override
							public void onError(int code, String message) {}
						});
						flag = AppManager.logout(mApplication);
					} catch (AppException e) {
						e.printStackTrace();
					}
					return flag;
				}
				@Override
				protected void onPostExecute(Boolean result) {
					dismissLoadingDialog();
					// The cached state is reset whether or not logout succeeded, so the next user
					// does not see the previous user's courses, favourites or parent data.
					mApplication.mCourseList = new ArrayList<>();
					mApplication.mCourseWaitPayList = new ArrayList<>();
					mApplication.mCourseGongingList = new ArrayList<>();
					mApplication.mCourseFinishedList = new ArrayList<>();
					mApplication.mParentEntity = new ParentEntity();
					mApplication.mCollect=new ArrayList<>();
					UIHelper.startLoginActivity(SystemSettingActivity.this);
					finish();
				}
			});
			break;
		default:
			break;
		}
	}
	
	@Override
	public void initHeader() {
		mImageView = (ImageView) findViewById(R.id.myinfoback);
		mImageView.setOnClickListener(this);
		mLinearLayout = (LinearLayout) findViewById(R.id.search);
		mCenterTextView = (TextView) findViewById(R.id.titletext);
		mCenterTextView.setText("设置");
		mSaveTextView = (TextView) findViewById(R.id.save);
		mSaveTextView.setTextColor(getResources().getColor(R.color.red));
		mImageView.setVisibility(View.VISIBLE);
		mLinearLayout.setVisibility(View.GONE);
		mCenterTextView.setVisibility(View.VISIBLE);
		mSaveTextView.setVisibility(View.INVISIBLE);

	}
}
