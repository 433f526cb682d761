/*
 * Entry screen with three rows, which open the find-teacher, why-join-us and apply-to-join screens
 * through UIHelper. Each time the activity resumes with a stored token, it refreshes the teacher
 * status in the background. When the stored auth status then reads "1", it opens the main tabs and
 * closes itself.
 */
package com.android.tanqin.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.utils.PreferenceUtils;
import com.android.tanqin.utils.UIHelper;

public class UnLoginPageActivity extends BaseActivity implements View.OnClickListener {

	RelativeLayout watchsameindustry;//查看同行业招聘

	RelativeLayout whyjoinus;//为什么加入我们

	RelativeLayout applyjoinus;//申请加入

	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unlogin);

		watchsameindustry = (RelativeLayout)findViewById(R.id.watchsameindustry);
		watchsameindustry.setOnClickListener(this);
		whyjoinus=(RelativeLayout)findViewById(R.id.whyjoinus);
		whyjoinus.setOnClickListener(this);
		applyjoinus=(RelativeLayout)findViewById(R.id.applyjoinus);
		applyjoinus.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.watchsameindustry:
			UIHelper.startFindTeacherActivity(this);
			break;
		case R.id.whyjoinus:
			UIHelper.startWhyJoinUsActivity(this);
			break;
		case R.id.applyjoinus:
			UIHelper.startApplyJoinUsActivity(this);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Because the check runs in onResume rather than onCreate, it repeats every time the user
		// comes back to this page, for example after returning from the apply screen.
		super.onResume();
		// Without a token no status request is made, and the user stays on this page.
		if (AppManager.getToken(UnLoginPageActivity.this) != null) {
			putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
				@Override
				protected Boolean doInBackground(Void... params) {
					Boolean teacherStatus;
					try {
						// The token is read again here on the background thread. An AppException
						// is logged and yields false.
						teacherStatus = AppManager.getTeacherStatus(mApplication, UnLoginPageActivity.this, AppManager.getToken(UnLoginPageActivity.this));
					} catch (AppException e) {
						e.printStackTrace();
						teacherStatus = false;
					}
					return teacherStatus;
				}

				@Override
				protected void onPostExecute(Boolean result) {
					super.onPostExecute(result);
					// The decision reads the SYS_AUTH_STATUS preference, not the Boolean the task
					// returned. The default is an empty string, so a missing value is not "1" and
					// keeps the user here.
					if(PreferenceUtils.getPrefString(UnLoginPageActivity.this, BaseApplication.SYS_AUTH_STATUS, "").equals("1")){
						// This page finishes here, so back from the main tabs does not return to it
						// and open the tabs again.
						intent = new Intent(UnLoginPageActivity.this, MainTabHostActivity.class);
						startActivity(intent);
						finish();
					}
				};
			});
		}
	}

	@Override
	public void initHeader() {


	}

	@Override
	public void initViews() {

	}

	@Override
	public void initData() {


	}

}
