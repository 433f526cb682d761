/*
 * Shows eighteen district names as buttons in a grid; tapping a cell only prints its position, so
 * no selection is kept. onCreate first loads user from the stored uid and upToken through getCity
 * and getArea, then finds the views and wires the adapter and listeners in initData. The back
 * arrow and the save label both open MyInitialSetting2.
 */
package com.android.tanqin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tanqin.R;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.bean.Area;
import com.android.tanqin.bean.City;
import com.android.tanqin.bean.User;
import com.android.tanqin.fragments.MyInitialSetting2;
import com.android.tanqin.utils.PreferenceUtils;

import java.util.List;

public class SelectDistrictionActivity extends BaseActivity implements View.OnClickListener{
	GridView gridView;
	ImageView imageView;
	User user;
	TextView textView;
	   @Override
	   protected void onCreate(Bundle savedInstanceState) {
	       super.onCreate(savedInstanceState);
	       setContentView(R.layout.gridview);
	       // Sets the window title only; initHeader is empty, so no header views are set up here.
	       setTitle("GridView");
	       // getCity and getArea both return null; they are called for their side effect of
	       // loading user from preferences.
	       getCity();
	       getArea();
	       initViews();
	       initData();
	   }
	@Override
	public void initViews() {
		imageView=(ImageView) findViewById(R.id.myinfoback);
		gridView=(GridView) findViewById(R.id.district);
		textView=(TextView) findViewById(R.id.save);
	}
	@Override
	public void initData() {
		imageView.setOnClickListener(this);
		gridView.setAdapter(new ImageAdapter(this));
        textView.setOnClickListener(this);
        // This anonymous listener is the one attached to the grid; it only prints the position,
        // with no newline, so taps run together on one output line.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                view.getId();
                System.out.print(position);
            }
        });
	}
	@Override
	public void initHeader() {
		
	}
	public class ImageAdapter extends BaseAdapter{
	    /**
	     * The adapter's own copy of the names; getCount returns its length, so the grid has
	     * eighteen cells.
	     */
	    private String[] districtArr={"黄浦","卢湾","静安","徐汇","浦东","嘉定","长宁","虹口","杨浦","普陀","闸北","闵行","宝山","奉贤","南汇","崇明","金山","松江"};
	    private Context mContext;
	        public ImageAdapter(Context c){
	            mContext = c;
	        }
	        public int getCount(){
	            return districtArr.length;
	        }
	        public Object getItem(int position){
	            // Returns the boxed position, not the district name.
	            return position;
	        }
	        public long getItemId(int position){
	            return position;
	        }
	        public View getView(int position,View convertView,ViewGroup parent){
	            Button btn;
	            // A Button is built only for a new cell; a recycled one keeps its layout and
	            // padding, and only its text is reset on each bind.
	            if(convertView == null){
	                btn = new Button(mContext);
	                btn.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
	                btn.setPadding(5,5,5,5);
	            }else{
	                btn = (Button)convertView;
	            }
	            btn.setText(districtArr[position]);
				return btn;
			}
	    }
	/**
	 * Same eighteen names as the adapter's array, which the adapter reads instead of this one.
	 */
	private String[] districtArr = {"黄浦","卢湾","静安","徐汇","浦东","嘉定","长宁","虹口","杨浦","普陀","闸北","闵行","宝山","奉贤","南汇","崇明","金山","松江"};
	/**
	 * Not set on the grid; initData attaches its own listener.
	 */
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
			System.out.print(position);
			view.getId();
		}
	};
	/**
	 * Each call replaces user with a fresh User whose uid and token come from preferences,
	 * defaulting to empty strings.
	 */
	public List<City> getCity() {
		user = new User();
		user.setUid(PreferenceUtils.getPrefString(this,"uid", ""));
		user.setToken(PreferenceUtils.getPrefString(this,"upToken", ""));
		return null;
	}
	public List<Area> getArea() {
		user = new User();
		user.setUid(PreferenceUtils.getPrefString(this,"uid", ""));
		user.setToken(PreferenceUtils.getPrefString(this,"upToken", ""));
		return null;
	}
	@Override
	public void onClick(View v) {
		// Both branches open MyInitialSetting2 without finishing this screen, so it stays beneath
		// the new one.
		if(v.getId()==R.id.myinfoback)
		{
		Intent intent=new Intent();
		intent.setClass(this, MyInitialSetting2.class);
		startActivity(intent);
		}else if(v.getId()==R.id.save){
			Intent intent=new Intent();
			intent.setClass(this, MyInitialSetting2.class);
			startActivity(intent);
			
		}
	}
	}
