package com.android.tanqin.base;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tanqin.activity.R;

/**
 * 网页界面的基类：标题栏和 mWebView 在 onCreate 里就绪
 */
public abstract class BaseWebActivity extends BaseActivity {

	protected WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		initViews();
	}

	@Override
	public void initViews() {
		mWebView = (WebView) findViewById(R.id.webview);
	}

	@Override
	public void initData() {
	}

	/**
	 * 打开一个信息页：标题栏只有返回和标题
	 */
	protected void showPage(String url, String title) {
		mWebView.loadUrl(url);
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		mImageView = (ImageView) findViewById(R.id.myinfoback);
		mImageView.setOnClickListener(this);
		mImageView.setVisibility(View.VISIBLE);
		mLinearLayout = (LinearLayout) findViewById(R.id.search);
		mCenterTextView = (TextView) findViewById(R.id.titletext);
		mSaveTextView = (TextView) findViewById(R.id.save);
		mLinearLayout.setVisibility(View.GONE);
		mCenterTextView.setVisibility(View.VISIBLE);
		mSaveTextView.setVisibility(View.INVISIBLE);
		mCenterTextView.setText(title);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.myinfoback) {
			finish();
		}
	}
}
