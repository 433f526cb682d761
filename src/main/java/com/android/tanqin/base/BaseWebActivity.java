/*
 * Base for web page screens. onCreate sets the web layout and binds mWebView, so subclasses can
 * call showPage after super.onCreate. showPage loads the URL, sets the narrow-column layout and
 * shows the title bar, whose back button finishes the screen.
 */
package com.android.tanqin.base;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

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
		// Must follow setContentView, or findViewById cannot find the web view and mWebView stays
		// null.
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
	 * 打开一个信息页
	 */
	protected void showPage(String url, String title) {
		mWebView.loadUrl(url);
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		showHeader(title);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.myinfoback) {
			finish();
		}
	}
}
