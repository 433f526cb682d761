/*
 * Shows the user service agreement page from a fixed URL in the WebView supplied by
 * BaseWebActivity, under a header with a back arrow and a title.
 */
package com.android.tanqin.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tanqin.R;
import com.android.tanqin.base.BaseWebActivity;

public class ProtocolActivity extends BaseWebActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path="http://cdn.example/user_protocol.html";
		// mWebView is set up by BaseWebActivity, so super.onCreate must run before this load.
		mWebView.loadUrl(path);
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		initHeader();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onClick(View v) {
		// Only the back arrow is handled, and super.onClick is not called here, unlike the screens
		// in this package that extend BaseActivity.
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
		mImageView.setOnClickListener(this);
		mImageView.setVisibility(View.VISIBLE);
		mLinearLayout = (LinearLayout)findViewById(R.id.search);
		mCenterTextView  = (TextView)findViewById(R.id.titletext);
		mSaveTextView = (TextView)findViewById(R.id.save);
		mLinearLayout.setVisibility(View.GONE);
		mCenterTextView.setVisibility(View.VISIBLE);
		mSaveTextView.setVisibility(View.INVISIBLE);
		mCenterTextView.setText("小音咖用户服务协议");
	}

}
