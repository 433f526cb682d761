/*
 * Displays a points rule page in the web view inherited from BaseWebActivity. The page loads at
 * creation with narrow-column layout, and the header shows only the back button, which finishes
 * the activity.
 */
package com.android.tanqin.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tanqin.base.BaseWebActivity;

public class TeacherPointActivity extends BaseWebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        String path = "http://api.app.example/point/pointRule-teacher.html";
		mWebView.loadUrl(path);
		// NARROW_COLUMNS makes the WebView fit text columns to the screen width where it can.
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    	initHeader();
    }

	@Override
	protected void onResume(){
		super.onResume();
	}
	@Override
	public void onClick(View v){
		switch(v.getId()){
			case R.id.myinfoback:
				finish();
				break;
			default:
				break;
		}
	}
	@Override
	public void initHeader(){
		mImageView = (ImageView)findViewById(R.id.myinfoback);
    	mImageView.setOnClickListener(this);
    	mImageView.setVisibility(View.VISIBLE);
    	mLinearLayout = (LinearLayout)findViewById(R.id.search);
    	mCenterTextView = (TextView)findViewById(R.id.titletext);
    	mSaveTextView = (TextView)findViewById(R.id.save);
    	mLinearLayout.setVisibility(View.GONE);
    	mCenterTextView.setVisibility(View.GONE);
    	// INVISIBLE keeps the save view's space in the header row, while GONE on the search bar
    	// and title removes theirs. The title text set next therefore stays hidden.
    	mSaveTextView.setVisibility(View.INVISIBLE);
    	mCenterTextView.setText("小音咖用户服务协议");
	}
}
