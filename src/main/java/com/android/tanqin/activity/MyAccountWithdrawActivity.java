/*
 * Shows the user's balance as the withdrawal amount and the saved target account, lets the user
 * edit that account in a dialog, and submits a withdrawal. The account string is kept in
 * preferences under "accountstr". modifyAccount writes it, and both initData and the confirm click
 * read it back, so an edit made in the dialog is what the next confirm sends. onCreate binds views
 * before initData attaches listeners and fills text. The withdrawal runs as an AsyncTask whose
 * result decides whether the screen closes.
 */
package com.android.tanqin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.utils.PreferenceUtils;
import com.android.tanqin.utils.ToastUtils;

//我的账户---》提现
public class MyAccountWithdrawActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Label for the balance offered for withdrawal, filled once in initData.
	 */
	TextView withdrawnum;
	/**
	 * Shows the current target account; written by initData and by the dialog's confirm button.
	 */
	TextView accountstr;
	ImageView back;
	Button confirmwithdraw;
	RelativeLayout modifyaccountcontainer;
	/**
	 * Input inside the dialog, kept as a field so the positive-button callback can read it after
	 * the dialog is built.
	 */
	EditText et_account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myaccount_withdrawto);
		initViews();
		initData();
		initHeader();
	}

	@Override
	public void initViews() {
		// Only these four views are bound here; the back arrow is bound in initHeader, which runs
		// last in onCreate.
		modifyaccountcontainer = (RelativeLayout) findViewById(R.id.modifyaccountcontainer);
		accountstr = (TextView) findViewById(R.id.accountstr);
		withdrawnum = (TextView) findViewById(R.id.withdrawnum);
		confirmwithdraw = (Button) findViewById(R.id.confirmwithdraw);
	}

	@Override
	public void initData() {
		confirmwithdraw.setOnClickListener(this);
		modifyaccountcontainer.setOnClickListener(this);

		withdrawnum.setText("提现金额：" + mApplication.mAccountInfo.getBalance() + "元");
		// An empty stored value is treated like no account, so the prompt text is shown instead.
		if (PreferenceUtils.getPrefString(this, "accountstr", "") != null
				&& !PreferenceUtils.getPrefString(this, "accountstr", "").equals("")) {
			accountstr.setText(PreferenceUtils.getPrefString(this, "accountstr", ""));
		} else {
			accountstr.setText("请输入账户");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myinfoback:
			finish();
			break;
		case R.id.modifyaccountcontainer:
			modifyAccount();
			break;
		case R.id.confirmwithdraw:
			// Inside this case the local accountstr hides the TextView field of the same name; it
			// holds the account read fresh from preferences, not the label text.
			String balance = mApplication.mAccountInfo.getBalance().toString();
			String accountstr = PreferenceUtils.getPrefString(this, "accountstr", "");

			// Both the balance text and the saved account must be non-empty; otherwise only a
			// toast appears and nothing is sent.
			if (balance == null || balance.equals("") || accountstr == null || accountstr.equals("")) {
				ToastUtils.showShort(this, "账号不能为空！");

			} else {
				// The balance is passed before the account here, while AppManager.withDraw takes
				// the account first; confirmWithdraw swaps them when it calls it.
				confirmWithdraw("1", balance, accountstr);
			}
			break;
		default:
			break;
		}
	}

	// 确定提现
	private void confirmWithdraw(final String type, final String balance, final String accountstr) {

		putAsyncTask(new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				// This runs off the UI thread; onPostExecute closes the screen only when it succeeded.
				return AppManager.withDraw(mApplication, MyAccountWithdrawActivity.this, type, accountstr, balance);
			}

			@Override
			protected void onPostExecute(Boolean result) {

				super.onPostExecute(result);
				if (result) {
					finish();
				} else {
					// On failure the screen stays open, so the user can retry or change the
					// account first.
					ToastUtils.showShort(MyAccountWithdrawActivity.this, "提现失败！");
				}
			}
		});
	}

	// 修改账号操作
	public void modifyAccount() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LinearLayout layout = (LinearLayout) ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.modify_account_dialog, null);

		builder.setView(layout);

		// Looked up on the inflated dialog layout, not on the activity, because this input exists
		// only in the dialog's view.
		et_account = (EditText) layout.findViewById(R.id.searchC);

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				String accountStr = et_account.getText().toString();
				if (accountStr != null) {
					// The label written here wraps the account as "当前账户(...)", while initData
					// shows the bare stored string, so its format depends on which path set it
					// last; the confirm click reads only the stored preference.
					accountstr.setText("当前账户(" + accountStr + ")");
					PreferenceUtils.setPrefString(MyAccountWithdrawActivity.this, "accountstr", accountStr);
				} else {
					accountstr.setText("当前账户");
				}
			}
		});
		// Cancel does nothing, so the stored account and the label stay as they were.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.show();
	}

	@Override
	public void initHeader() {
		mImageView = (ImageView) findViewById(R.id.myinfoback);
		mImageView.setOnClickListener(this);

		mLinearLayout = (LinearLayout) findViewById(R.id.search);
		mCenterTextView = (TextView) findViewById(R.id.titletext);
		mCenterTextView.setText("我的账户");
		mSaveTextView = (TextView) findViewById(R.id.save);
		// The "收支明细" text is set and coloured here but then hidden a few lines below.
		mSaveTextView.setText("收支明细");
		mSaveTextView.setTextColor(getResources().getColor(R.color.red));

		mImageView.setVisibility(View.VISIBLE);
		mLinearLayout.setVisibility(View.GONE);
		mCenterTextView.setVisibility(View.VISIBLE);
		mSaveTextView.setVisibility(View.INVISIBLE);
	}
}
