/*
 * Shows a large image above a horizontal strip of thumbnails built from a fixed list of drawable
 * ids. Scrolling the strip and tapping a thumbnail both set the large image to the drawable at the
 * reported position. The scroll callback, the click callback and the adapter therefore all work
 * off the same mDatas list. The header shows a back button, a title and an edit label.
 */
package com.android.tanqin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.widget.HorizontalScrollViewAdapter;
import com.android.tanqin.widget.MyHorizontalScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VedioAndPhotoActivity extends BaseActivity {

	private ImageView mImg;
	private MyHorizontalScrollView mHorizontalScrollView;
	private HorizontalScrollViewAdapter mAdapter;
	/**
	 * Nine entries. Only position 1 differs; the other eight repeat the same drawable.
	 */
	private List<Integer> mDatas = new ArrayList<Integer>(Arrays.asList(
				R.drawable.laoshi, R.drawable.backgroud_wall, R.drawable.laoshi,
				R.drawable.laoshi, R.drawable.laoshi, R.drawable.laoshi,
				R.drawable.laoshi, R.drawable.laoshi, R.drawable.laoshi));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photoandvedio);
		mImg = (ImageView) findViewById(R.id.id_content);
		mHorizontalScrollView = (MyHorizontalScrollView) findViewById(R.id.id_horizontalScrollView);
		mAdapter = new HorizontalScrollViewAdapter(this, mDatas);
		// 添加滚动回调
		mHorizontalScrollView
				.setCurrentImageChangeListener(new MyHorizontalScrollView.CurrentImageChangeListener() {
					@Override
					public void onCurrentImgChanged(int position,
							View viewIndicator) {
						// Called as the strip scrolls. The position indexes mDatas directly, so it
						// must fall within the list's nine entries.
						mImg.setImageResource(mDatas.get(position));
					}
				});
		// 添加点击回调
		mHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {

			@Override
			public void onClick(View view, int pos) {
				// A tap sets the same image the scroll callback would, so both ways of choosing a
				// thumbnail end in the same display.
				mImg.setImageResource(mDatas.get(pos));
			}
		});
		// 设置适配器
		mHorizontalScrollView.initDatas(mAdapter);
		initHeader();
	}

	@Override
	public void onClick(View v) {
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
		mImageView = (ImageView) findViewById(R.id.myinfoback);
		mImageView.setOnClickListener(this);
		mLinearLayout = (LinearLayout) findViewById(R.id.search);
		mCenterTextView = (TextView) findViewById(R.id.titletext);
		mCenterTextView.setText("我的视频");
		mSaveTextView = (TextView) findViewById(R.id.save);
		mSaveTextView.setText("编辑");
		mSaveTextView.setTextColor(getResources().getColor(R.color.red));
		mSaveTextView.setTextColor(getResources().getColor(R.color.red));
		mImageView.setVisibility(View.VISIBLE);
		mLinearLayout.setVisibility(View.GONE);
		mCenterTextView.setVisibility(View.VISIBLE);
		// The back image finishes the activity through onClick. The red edit label is shown but
		// gets no click listener here.
		mSaveTextView.setVisibility(View.VISIBLE);
	}

	@Override
	public void initViews() {
	}

	@Override
	public void initData() {
	}

	
}
