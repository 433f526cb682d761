/*
 * Splash screen. The logo fades in over 2.5 seconds, then metadata is fetched in the background
 * behind a progress bar, and redirectTo picks the next screen. The first-start flag is read when
 * the fade begins and used only when the fetch ends, so the isFirstStart field carries it between
 * the animation callbacks. The next screen is the guide, the login page, the main tabs or the
 * unlogged page, and this activity finishes after routing.
 */
package com.android.tanqin.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.utils.PreferenceUtils;

/**
 * 欢迎界面和相关数据初始化
 */
public class WelcomeActivity extends BaseActivity {

	Intent intent;

	Boolean isFirstStart;

	ImageView imageView;

	ProgressBar progressbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		initViews();
		initData();

		getIntent().getDataString();
	}

	@Override
	public void initHeader() {

	}

	@Override
	public void initViews() {

		imageView = (ImageView) findViewById(R.id.welcome);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);

	}

	@Override
	public void initData() {
		// 渐变展示启动屏
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
		alphaAnimation.setDuration(2500);
		imageView.startAnimation(alphaAnimation);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// 将引导页变量取出来
				isFirstStart = PreferenceUtils.getPrefBoolean(
						WelcomeActivity.this, "isFirstStart", false);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						progressbar.setVisibility(View.VISIBLE);
					}

					@Override
					protected Boolean doInBackground(Void... params) {
						Boolean loaded;
						try {
							loaded = AppManager.getMetaData(WelcomeActivity.this);
						} catch (AppException e) {
							e.printStackTrace();
							loaded = false;
						}
						return loaded;
					}

					@Override
					protected void onPostExecute(Boolean result) {
						super.onPostExecute(result);
						progressbar.setVisibility(View.GONE);
						// The load result is not checked, so routing happens after both success
						// and failure.
						redirectTo(isFirstStart);
					}
				});
			}
		});
	}

	private void check(LinearLayout view) {
	}

	private long[] getTime(String time) {
		long[] res = new long[2];
		try {
			String[] t = time.substring(0, time.indexOf(".")).split("-");
			res[0] = Long.parseLong(t[0]);
			if (t.length >= 2) {
				res[1] = Long.parseLong(t[1]);
			} else
				res[1] = Long.parseLong(t[0]);

		} catch (Exception e) {

		}
		return res;
	}

	/**
	 * @Method: redirectTo
	 * @Description: 启动后的跳转
	 */
	private void redirectTo(Boolean isFirstStart) {

		// 引导页的跳转
		if (isFirstStart == false) {
			// A false flag, including the default, sends the user to the guide screen.
			intent = new Intent(WelcomeActivity.this, GuideActivity.class);
			startActivity(intent);
		} else {
			// With a stored token, the target depends on the teacher status fetched next. Without
			// a token the login screen opens.
			if (AppManager.getToken(WelcomeActivity.this) != null) {
				putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
					@Override
					protected Boolean doInBackground(Void... params) {
						Boolean teacherStatus;
						try {
							teacherStatus = AppManager.getTeacherStatus(
									mApplication, WelcomeActivity.this,
									AppManager.getToken(WelcomeActivity.this));
						} catch (AppException e) {
							e.printStackTrace();
							teacherStatus = false;
						}
						return teacherStatus;
					}

					@Override
					protected void onPostExecute(Boolean result) {
						super.onPostExecute(result);
						// Any stored auth status other than "1", including a missing one, leads to
						// the unlogged page.
						if (PreferenceUtils.getPrefString(
								WelcomeActivity.this,
								BaseApplication.SYS_AUTH_STATUS, "").equals("1")) {
							intent = new Intent(WelcomeActivity.this,
									MainTabHostActivity.class);
						} else {
							intent = new Intent(WelcomeActivity.this,
									UnLoginPageActivity.class);
						}
						startActivity(intent);
					};
				});
			} else {
				intent = new Intent(WelcomeActivity.this, LoginActivity.class);
				startActivity(intent);
			}
		}
		// Runs in every branch. In the token branch it runs as soon as the status task is queued,
		// so the next screen is started later from onPostExecute.
		this.finish();
	}
}
