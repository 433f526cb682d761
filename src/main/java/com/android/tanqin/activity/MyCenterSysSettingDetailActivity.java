/*
 * Serves four settings screens from one activity, chosen by the "type" intent extra: "yijianfanku"
 * for feedback, "aboutus", "accoutmanage" and "notification". onCreate inflates the matching
 * layout, then initViews binds and wires only that layout's views. Fields that belong to the other
 * screens stay null, and their click cases can only fire on their own screen. The shared onClick
 * handles the back arrow, the dial link, the name submit, the feedback submit and the notification
 * toggle. Feedback is sent in an AsyncTask, and its result decides whether the screen closes.
 */
package com.android.tanqin.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.utils.PreferenceUtils;
import com.android.tanqin.utils.ToastUtils;

/**
 * 描述：系统设置——>其他界面
 * 
 */
public class MyCenterSysSettingDetailActivity extends BaseActivity {
	Intent mIntent;
	String type;
	Button mButton;
	RadioButton mRadioButton;// 消息推送的开关radiobutton

	EditText mEditText;
	// 意见反馈
	Button mSubmitcontent;
	EditText mAdd_content;
	private TextView contactus, vesionname;// 联系我们和版本名称

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIntent = getIntent();
		type = getIntent().getStringExtra("type");
		// Stays null if type matches none of the four values checked below.
		View view = null;// use this view be set contentView ,not R.layout.xxx

		LayoutInflater mInflater = getLayoutInflater();

		// 通过不同的值来设置不同的布局文件
		if (type.equals("yijianfanku")) {
			view = mInflater.inflate(R.layout.activity_syssetting_contactus, null);
		} else if (type.equals("aboutus")) {
			view = mInflater.inflate(R.layout.activity_syssetting_aboutus, null);
		} else if (type.equals("accoutmanage")) {
			view = mInflater.inflate(R.layout.activity_syssetting_accountmanage, null);
		} else if (type.equals("notification")) {
			view = mInflater.inflate(R.layout.activity_syssetting_notification, null);
		}
		// Uses an inflated View rather than a layout id; initViews then finds ids inside this
		// view, so its type checks must match the ones above.
		setContentView(view);

		initViews();
		initData();
		initHeader();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.myinfoback:
			finish();
			break;
		case R.id.contactus:
			// ACTION_DIAL only opens the dialer with the number filled in and does not place the
			// call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
			startActivity(intent);
			break;
		// 保存设置用户名字
		case R.id.submit:
			String userName = mEditText.getText().toString();
			// A non-empty name only closes the screen; nothing else is done with it here.
			if (userName == null || userName.equals("")) {
				ToastUtils.showShort(this, "请输入用户名。");
			} else {
				finish();
			}
			break;

		case R.id.submitcontent:
			String feedback = mAdd_content.getText().toString();

			if (feedback == null || feedback.equals("")) {
				ToastUtils.showShort(this, "请输入内容");

			} else {
				// The screen closes once the feedback has been sent.
				feedBack(feedback);

			}
			break;
		case R.id.notificationswitch:

			// The stored value, default "0", decides the new state, and the radio button is set
			// from it rather than from its own click. For example, a stored "0" makes the button
			// checked and saves "1"; the next click reads "1", unchecks it and saves "0".
			if (PreferenceUtils.getPrefString(this, "switch", "0").equals("0")) {
				mRadioButton.setChecked(true);
				PreferenceUtils.setPrefString(this, "switch", "1");
			} else {
				mRadioButton.setChecked(false);
				PreferenceUtils.setPrefString(this, "switch", "0");
			}

			break;
		default:
			break;
		}
	}

	// 意见反馈按钮
	public void feedBack(final String feedback) {
		putAsyncTask(new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				// Starts true, so a call that returns without throwing counts as sent.
				Boolean sent = true;
				try {
					AppManager.feedBack(feedback, mApplication, MyCenterSysSettingDetailActivity.this);
				} catch (AppException e) {
					sent = false;
					e.printStackTrace();
				}
				return sent;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				// Only sent feedback is stored under NORMALADDR; on failure the text stays for
				// another try.
				if (result) {
					PreferenceUtils.setPrefString(MyCenterSysSettingDetailActivity.this, BaseApplication.NORMALADDR, feedback);
					finish();
				} else {
					ToastUtils.showShort(MyCenterSysSettingDetailActivity.this, "提交失败！");
				}
			}
		});
	}

	@Override
	public void initViews() {

		// Tests the same type strings as onCreate, because each branch looks up ids that exist
		// only in that branch's layout.
		if (type.equals("accoutmanage")) {
			mEditText = (EditText) findViewById(R.id.inputcontent);
			mButton = (Button) findViewById(R.id.submit);

			mButton.setOnClickListener(this);
		} else if (type.equals("notification")) {
			mRadioButton = (RadioButton) findViewById(R.id.notificationswitch);
			mRadioButton.setOnClickListener(this);
		} else if (type.equals("yijianfanku")) {
			mAdd_content = (EditText) findViewById(R.id.add_content);
			mSubmitcontent = (Button) findViewById(R.id.submitcontent);
			mSubmitcontent.setOnClickListener(this);

		} else if (type.equals("aboutus")) {
			// 联系我们
			contactus = (TextView) findViewById(R.id.contactus);
			contactus.setOnClickListener(this);

			// 版本名称
			vesionname = (TextView) findViewById(R.id.vesionname);
			// Shows a fixed prefix followed by the version name from AppManager.getAppVersionName.
			vesionname.setText("小音咖 v" + AppManager.getAppVersionName(this));
		}
	}

	@Override
	public void initData() {

	}

	@Override
	public void initHeader() {

		mImageView = (ImageView) findViewById(R.id.myinfoback);
		mImageView.setOnClickListener(this);

		mLinearLayout = (LinearLayout) findViewById(R.id.search);
		mCenterTextView = (TextView) findViewById(R.id.titletext);
		mSaveTextView = (TextView) findViewById(R.id.save);

		// The search bar is removed and the right-hand text hidden, which leaves only the back
		// arrow and the title.
		mImageView.setVisibility(View.VISIBLE);
		mLinearLayout.setVisibility(View.GONE);
		mCenterTextView.setVisibility(View.VISIBLE);
		mSaveTextView.setVisibility(View.INVISIBLE);
	}

}
