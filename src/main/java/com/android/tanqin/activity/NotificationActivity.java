/*
 * Lists the system messages in a ListView through a NotificationAdapter bound to the single chat
 * with admin, and reloads that adapter each time the screen returns to the front. The header shows
 * only a back arrow, which finishes the screen, and a title.
 */
package com.android.tanqin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.tanqin.R;
import com.android.tanqin.base.BaseActivity;
import com.easemob.chatuidemo.adapter.NotificationAdapter;

public class NotificationActivity extends BaseActivity{
	private ListView notificationlist;
	/**
	 * Chat type passed to NotificationAdapter to mark the conversation as a single chat.
	 */
	public static final int CHATTYPE_SINGLE = 1;
	private NotificationAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
		initViews();
		initData();
		initHeader();
	}

	@Override
	public void initViews() {
		notificationlist = (ListView) findViewById(R.id.notificationlist);
	}

	@Override
	public void initData() {
		// The system messages are those of the single chat with "admin".
		adapter = new NotificationAdapter(this, "admin", CHATTYPE_SINGLE);
		notificationlist.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(adapter != null){
			// The adapter is built in onCreate, so by now it exists; refreshing here picks up
			// messages that arrived while another screen was in front.
			adapter.refresh();
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.myinfoback:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	public void initHeader() {
		mImageView = (ImageView)findViewById(R.id.myinfoback);
		mImageView.setVisibility(View.VISIBLE);
		mImageView.setOnClickListener(this);
		mLinearLayout = (LinearLayout)findViewById(R.id.search);
		mCenterTextView  = (TextView)findViewById(R.id.titletext);
		mSaveTextView = (TextView)findViewById(R.id.save);
		mLinearLayout.setVisibility(View.GONE);
		mCenterTextView.setVisibility(View.VISIBLE);
		// INVISIBLE rather than GONE keeps the unused save label's space in the header.
		mSaveTextView.setVisibility(View.INVISIBLE);
		mImageView.setOnClickListener(this);
		mCenterTextView.setText("系统消息");
	}
}
