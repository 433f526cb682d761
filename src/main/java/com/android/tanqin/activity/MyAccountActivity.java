/*
 * Account screen that loads the balance and total income with one request and the transaction list
 * with another, both into mApplication in the background. Nothing is rendered unless both succeed.
 * initData runs from onResume rather than onCreate, so the first display and every return,
 * including from MyAccountWithdrawActivity, reload the figures. The withdraw button is enabled
 * only after a successful load.
 */
package com.android.tanqin.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.tanqin.adapter.MyBaseAdapter;
import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.bean.AccountDetail;
import com.android.tanqin.utils.ToastUtils;
import com.android.tanqin.utils.Utility;
import com.android.tanqin.widget.AccountListView;

import java.util.List;

/**
 * 我的账户：余额、累计收入和收支明细，由此去提现
 */
public class MyAccountActivity extends BaseActivity {

	TextView balance;

	TextView totalincome;

	Button withdraw;

	AccountListView accountlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myaccount);
		initViews();
		initHeader();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 提现回来后余额和明细都已变化，每次回到这里都重新加载
		initData();
	}

	@Override
	public void initViews() {
		balance = (TextView) findViewById(R.id.balance);
		totalincome = (TextView) findViewById(R.id.totalincome);
		withdraw = (Button) findViewById(R.id.withdraw);
		withdraw.setOnClickListener(this);
		accountlist = (AccountListView) findViewById(R.id.accountlist);
	}

	@Override
	public void initData() {
		putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				mLoadingDialog.show();
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					// The && skips the details request if the account request returns false. An
					// AppException from either request makes the whole load fail, so the screen
					// changes only when both succeed.
					return AppManager.getMyAccount(mApplication, MyAccountActivity.this)
							&& AppManager.getMyAccountDetails(mApplication, MyAccountActivity.this);
				} catch (AppException e) {
					e.printStackTrace();
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				mLoadingDialog.dismiss();
				// 提现用的是这里加载的余额，没加载到就不能去提现
				withdraw.setEnabled(result);
				if (result) {
					// Amounts are shown exactly as the entity returns them, after the currency
					// sign, with no formatting or rounding here.
					balance.setText("￥" + mApplication.mAccountInfo.getBalance());
					totalincome.setText("累计收入：￥" + mApplication.mAccountInfo.getTotalIncome());
					// A new adapter is built on each load, so the list always reflects
					// mAccountDetailInfo as of the latest reload.
					accountlist.setAdapter(new AccountDetailAdapter(mApplication,
							MyAccountActivity.this, mApplication.mAccountDetailInfo));
				} else {
					ToastUtils.showShort(MyAccountActivity.this, "加载账户失败！");
				}
			}
		});
	}

	@Override
	public void initHeader() {
		showHeader("我的账户");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myinfoback:
			finish();
			break;
		case R.id.withdraw:
			startActivity(new Intent(this, MyAccountWithdrawActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 收支明细的一行：说明、时间和金额（收入记为正数，前面加 "+"；提现已记为负数）
	 */
	class AccountDetailAdapter extends MyBaseAdapter {

		public AccountDetailAdapter(BaseApplication application, android.content.Context context,
				List<AccountDetail> datas) {
			super(application, context, datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when no recycled view is offered. Every field is rewritten
			// below, so a reused row keeps nothing from its previous item.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_account_item, null);
			}
			// Type "1" gets a leading "+" and any other type shows the amount as is. For example,
			// type "1" with 50 shows "+50", and a withdrawal stored as -50 shows "-50".
			AccountDetail detail = (AccountDetail) getItem(position);
			((TextView) convertView.findViewById(R.id.accounttitle)).setText(detail.getTitle());
			((TextView) convertView.findViewById(R.id.accounttime)).setText(Utility.getStringDate(detail.getCreateTime()));
			((TextView) convertView.findViewById(R.id.accountamount)).setText(
					("1".equals(detail.getType()) ? "+" : "") + detail.getAmount());
			return convertView;
		}
	}
}
