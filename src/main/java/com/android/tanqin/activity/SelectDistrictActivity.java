/*
 * Shows the areas held in mApplication.mArea as a grid where each tap toggles that cell's
 * selection, recorded in the shared mApplication.mAreaCodeMap keyed by grid position. The adapter
 * and onItemClick both read that map, so a cell stays red while selected even after scrolling.
 * Tapping save turns the map into a bracketed, quoted, comma-separated list in areaList and closes
 * the screen.
 */
package com.android.tanqin.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tanqin.R;
import com.android.tanqin.adapter.MyBaseAdapter;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.bean.Area;
import com.android.tanqin.bean.Entity;
import com.android.tanqin.utils.PreferenceUtils;

import java.util.List;

public class SelectDistrictActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private String areaList;
	GridView mAreaGridView;
	TextView textView;
	ImageView imageView;
	TextView localDistrict;
	Button save;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectdistrict);
		initViews();
		initData();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			areaList=buildAreaList();
			finish();
			break;

		default:
			break;
		}
	}
	/**
	 * 建立地区
	 */
	public String buildAreaList()
	{
		// Positions are walked in grid order, and each selected one adds CITYCODE followed by its
		// stored code; num counts the selected entries so the last one gets no trailing comma.
		// With positions 0 and 2 selected the map is {0=1, 2=3}, num reaches 2 at position 2, and
		// the result is ["C1","C3"] with C standing for BaseApplication.CITYCODE; with none
		// selected it is [].
		StringBuilder mBuilder = new StringBuilder();
		int num=0;
		mBuilder.append("[");
		for (int i = 0; i < mApplication.mArea.size(); i++) {
			if (mApplication.mAreaCodeMap.containsKey(i)) {
				++num;
				if (mApplication.mAreaCodeMap.size()==num) {
					mBuilder.append("\""+BaseApplication.CITYCODE+String.valueOf(mApplication.mAreaCodeMap.get(i))+"\"");
				} else {
					mBuilder.append("\""+BaseApplication.CITYCODE+String.valueOf(mApplication.mAreaCodeMap.get(i))+"\",");
				} 
			}
		}
		mBuilder.append("]");
		return mBuilder.toString();
	}
	@Override
	public void initViews() {
		mAreaGridView=(GridView)findViewById(R.id.area);
		save=(Button)findViewById(R.id.save);
		textView=(TextView)findViewById(R.id.save);
		localDistrict=(TextView)findViewById(R.id.localdistrict);
	}
	@Override
	public void initData() {
		if (mApplication.mArea!=null&&!mApplication.mArea.isEmpty()) {
			// The adapter is set only when there are areas; the click listener is attached either
			// way.
			mAreaGridView.setAdapter(new MyAreaAdapter(mApplication, this, mApplication.mArea));
		}
		mAreaGridView.setOnItemClickListener(this);
		save.setOnClickListener(this);
		//取用户设置数据
		if (PreferenceUtils.getPrefString(this, BaseApplication.DISTRICT, "浦东新区")!=null
				) {
			// Shows the stored district, with 浦东新区 as the default passed to the preference lookup.
			localDistrict.setText(PreferenceUtils.getPrefString(this, BaseApplication.DISTRICT, "浦东新区"));	
		} else {
			localDistrict.setText("浦东新区");
		}
		
	}
	@Override
	public void initHeader() {
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mApplication.mAreaCodeMap.get(position)!=null) 
		{
			// view is the tapped cell itself, wherever the grid has scrolled.
			((TextView)view).setTextColor(getResources().getColor(R.color.white));
			mApplication.mAreaCodeMap.remove(position);
		} else {
			((TextView)view).setTextColor(getResources().getColor(R.color.red));
			// The stored code is the position plus one, so the first cell records 1.
			mApplication.mAreaCodeMap.put(position, position+1);
		
		}
	}
	/**
	 * Binds each Area to a single TextView cell, colouring it from mAreaCodeMap.
	 */
	public class MyAreaAdapter extends MyBaseAdapter {

		public MyAreaAdapter(BaseApplication application, Context context,
				List<? extends Entity> datas) {
			super(application, context, datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView mTextView = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.area_item, null);
				// The inflated root is left behind and the inner TextView is returned, so a
				// recycled convertView is that TextView itself; that is why the other branch casts
				// it directly and onItemClick can cast its view.
				mTextView = (TextView) convertView.findViewById(R.id.area_item);
			} else {
				mTextView = (TextView) convertView;
			}
			Area mArea = (Area)getItem(position);
			mTextView.setText(mArea.getAreaName());
			// Selected positions are drawn red on every bind, the others white, so a recycled
			// cell does not keep the colour of its earlier area.
			if (mApplication.mAreaCodeMap.get(position)!=null) {
				mTextView.setTextColor(getResources().getColor(R.color.red));
			} else {
				mTextView.setTextColor(getResources().getColor(R.color.white));
			}

			return mTextView;
		}

	}
}
