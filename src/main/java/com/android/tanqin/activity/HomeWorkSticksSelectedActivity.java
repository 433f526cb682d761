/*
 * Shows a grid of stickers read from cached metadata and lets the user pick one. On back, it sends
 * the pick for the homework named by the "workId" extra and hands the outcome back through the
 * launching intent. The grid adapter's click listener writes the picked id into the activity's
 * stickId field, and onClick reads that field when back is pressed. initViews must run before
 * initData, because initData attaches the adapter to the grid that initViews looks up.
 */
package com.android.tanqin.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tanqin.adapter.MyBaseAdapter;
import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.bean.Entity;
import com.android.tanqin.bean.Sticks;
import com.android.tanqin.utils.JsonResolveUtils;
import com.android.tanqin.utils.PreferenceUtils;
import com.android.tanqin.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeWorkSticksSelectedActivity extends BaseActivity{
	String stickId;
	String workId;
	String stickMetaStr;
	String mMetaStr;
	private List<Sticks> mSticks;
	
	GridView sticksGrid;
	SticksGridAdapter mSticksGridAdapter;
	Intent mIntent;

	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homework_sticks);
		// The launching intent is kept in mIntent so that the same object later carries the result
		// extras back to the caller.
		workId = getIntent().getStringExtra("workId");
		mIntent = getIntent();
		initViews();
		initData();
		initHeader();
	}
	
	@Override
	public void initViews(){
		sticksGrid =(GridView) findViewById(R.id.sticksGrid);
	}
	
	@Override
	public void initData(){
		// The metadata must be a JSON object with a "sticks" array. A JSONException is only
		// logged, which leaves mSticks unset, and the adapter is still built with that value.
		mMetaStr = PreferenceUtils.getPrefString(this, BaseApplication.METADATA, "");
		JSONArray mJsonArray = null;
        try {
			mJsonArray = (JSONArray) new JSONObject(mMetaStr).get("sticks");
			mSticks = JsonResolveUtils.fromJson(mJsonArray.toString(), new TypeToken<List<Sticks>>(){}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
        mSticksGridAdapter = new SticksGridAdapter(mApplication, this, mSticks);
        sticksGrid.setAdapter(mSticksGridAdapter);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back does two things. If a sticker was tapped, it submits the pick, and the activity
		// finishes after the task ends. Otherwise it finishes at once without setting any result.
		case R.id.myinfoback:
			if (stickId != null){
				addSticks(workId,stickId);
			}else{
				finish();
			}
			break;
		default:
			break;
		}
	};
	
	@Override
	public void initHeader() {  
		mImageView = (ImageView)findViewById(R.id.myinfoback);
		mImageView.setOnClickListener(this);
		
		mLinearLayout = (LinearLayout)findViewById(R.id.search);
		
		mCenterTextView = (TextView)findViewById(R.id.titletext);
		mSaveTextView = (TextView)findViewById(R.id.save);
		
		mImageView.setVisibility(View.VISIBLE);
		mLinearLayout.setVisibility(View.GONE);
		mCenterTextView.setVisibility(View.VISIBLE);
		mCenterTextView.setText("贴纸");
		
		mSaveTextView.setVisibility(View.INVISIBLE);
	}
	
	private void addSticks(final String workId,final String stickId){        
        // A loading dialog is shown before the request starts. The server call runs on a worker
        // thread, and the outcome is applied on the UI thread.
        putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
    		Boolean added;
    		
    		@Override
    		protected void onPreExecute(){
    			super.onPreExecute();
           		mLoadingDialog.show();
    		}

    		@Override
    		protected Boolean doInBackground(Void... params) {
                try {
					// An AppException is treated the same as a refused add, so onPostExecute
					// always gets a non-null Boolean.
					added=AppManager.addStick(mApplication, HomeWorkSticksSelectedActivity.this,workId,stickId);
				} catch (AppException e) {
					
					e.printStackTrace();
					added = false;
				}		
				return added;
    		}
    		
    		@Override
    		protected void onPostExecute(Boolean result){
    			super.onPostExecute(result);
    			// On success the result intent carries status "ok" plus both ids. On failure it
    			// carries status "failed" and a toast is shown. Both paths return RESULT_OK, so
    			// the caller has to read "status" to tell them apart.
    			if(result){
            		mLoadingDialog.dismiss();
					mIntent.putExtra("status", "ok");
					mIntent.putExtra("workId", workId);
					mIntent.putExtra("stickId", stickId);
    			}else{
    				ToastUtils.showShort(HomeWorkSticksSelectedActivity.this, "添加贴纸失败!");
					mIntent.putExtra("status", "failed");
    			}
    			setResult(RESULT_OK, mIntent);
				finish();
    		}
    	});
    }
	
	/**
	 * 贴纸数据适配器
	 */
	public class SticksGridAdapter extends MyBaseAdapter{
		/**
		 * 前一个imageview
		 */
		ImageView preImageView;
		/**
		 * The display options are stored on the activity's options field. Every row's image load
		 * reuses them: white placeholders for loading, empty and failed images, plus memory and
		 * disk caching.
		 */
		public SticksGridAdapter(BaseApplication application, Context context, List<? extends Entity> datas) {
			super(application, context, datas);
			HomeWorkSticksSelectedActivity.this.options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.color.white)
			.showImageForEmptyUri(R.color.white)
			.showImageOnFail(R.color.white)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		}

		@Override
		public View getView(int position, View convertView,
				final ViewGroup parent) {
			final Sticks sticker = (Sticks) getItem(position);
			// convertView is ignored, so every call inflates a new row.
			final View view=LayoutInflater.from(mContext).inflate(R.layout.item_sticklist, null);
			ImageView stick = (ImageView) view.findViewById(R.id.stick);
			
			RelativeLayout stick_container = (RelativeLayout) view.findViewById(R.id.stick_container);
			
			imageLoader.displayImage(sticker.getStickUrl(), stick, HomeWorkSticksSelectedActivity.this.options, animateFirstListener);
			
			// The Sticks item is stored as the container's tag so the shared click listener can
			// find which sticker was tapped.
			stick_container.setTag(sticker);
			stick_container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    // Selection is single. Tapping a row records its id and shows its check icon.
				    // The previously shown icon, kept in preImageView, is then hidden, so only the
				    // last tap stays marked.
				    Sticks tapped = (Sticks) v.getTag();
				    stickId = tapped.getStickId().toString();
					ImageView icon = (ImageView) v.findViewById(R.id.stick_icon);
					icon.setVisibility(View.VISIBLE);
					if (preImageView != null){
						preImageView.setVisibility(View.INVISIBLE);
					}
					preImageView=icon;
				}
			});
			
			return view;
		}
	}
}
