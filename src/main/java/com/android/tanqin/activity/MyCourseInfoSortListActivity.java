/*
 * Lets a teacher pick one of their teaching types before the course detail screen opens. onCreate
 * takes courseId and addcourse from the starting intent. initData then parses the teacher's
 * teach-type string as a JSON array, re-reads metadata from preferences and maps each array
 * element to a type. With exactly one match it skips the list and opens the detail screen at once;
 * otherwise it lists the matches, and tapping a row does the same. On either path the chosen code
 * is stored on the application's course detail entity before the detail screen starts, and this
 * screen then finishes.
 */
package com.android.tanqin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tanqin.adapter.MyBaseAdapter;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.bean.Entity;
import com.android.tanqin.bean.MetaDataEntity;
import com.android.tanqin.utils.JsonResolveUtils;
import com.android.tanqin.utils.PreferenceUtils;
import com.android.tanqin.utils.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 课程信息：展示老师的授课种类列表
 */
public class MyCourseInfoSortListActivity extends BaseActivity implements
		View.OnClickListener {
	ImageView mImageView;
	ListView mListView;
	Intent mIntent;
	/**
	 * Passed unchanged to the detail screen, together with addcourse.
	 */
	String mCourseId;
	String addcourse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_courseinfo_step1_fragment);
		mIntent = getIntent();
		mCourseId = mIntent.getStringExtra("courseId");
		addcourse=mIntent.getStringExtra("addcourse");
		// initViews must run first, because initData uses mListView and mImageView.
		initViews();
		initData();
		initHeader();

	}

	@Override
	public void initViews() {
		mImageView = (ImageView) findViewById(R.id.myinfoback);
		mImageView.setVisibility(View.VISIBLE);
		mListView = (ListView) findViewById(R.id.teachtypelist);

	}

	@Override
	public void initData() {		
		// A null or empty type string builds no list, so the screen shows only its header.
		if (mApplication.mTeacherDetailList.getTeachType() != null
				&& !mApplication.mTeacherDetailList.getTeachType().equals("")) {
			String teachTypeStr = mApplication.mTeacherDetailList.getTeachType();
			JSONArray jsonArray = null;
			try {
				jsonArray = new JSONArray(teachTypeStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}			
			// Metadata is resolved from the saved preference string, with an empty default, before
			// resolveTeachType reads mApplication.metaDataEntity.
			JsonResolveUtils.resolveMetaData(
					mApplication,
					PreferenceUtils.getPrefString(mApplication,
							BaseApplication.METADATA, ""));

			HashMap<String, MetaDataEntity.TeachType> mTeachtypeMap = JsonResolveUtils
					.resolveTeachType(mApplication.metaDataEntity);
			List<MetaDataEntity.TeachType> mTeachTypes = new ArrayList<MetaDataEntity.TeachType>();

			// The list keeps the array's order, and a repeated element adds its type twice. For
			// example, ["1","3"] with only "1" in the map gives a one-item list and the screen
			// jumps straight on.
			for (int j = 0; j < jsonArray.length(); j++) {
				try {
					// Each array element is used as a key into the map, read as a string so a
					// number matches too. An element with no matching type is left out.
					MetaDataEntity.TeachType mTeachType = mTeachtypeMap.get(jsonArray.getString(j));
					if (mTeachType != null) {
						mTeachTypes.add(mTeachType);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}			
			// Zero matches fall to the else branch and set an adapter over an empty list.
			if (mTeachTypes != null && mTeachTypes.size() == 1) {		
				mApplication.mCourseDetailEntity.setTeachType(mTeachTypes.get(0).getCode());
				UIHelper.startMyCourseInfoDetailIndexActivity(MyCourseInfoSortListActivity.this,
						mCourseId, mTeachTypes.get(0).getCode(),addcourse);
				// Finishing means going back from the detail screen skips this list.
				MyCourseInfoSortListActivity.this.finish();
			}else if(mTeachTypes != null){
				mListView.setAdapter(new TeachTypeAdatper(mApplication,
						MyCourseInfoSortListActivity.this, mTeachTypes));
			}
		}
		// Set outside the if, so back works even when no type string exists.
		mImageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.myinfoback:
			this.finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Rows over the matched teach types; a tap on a row opens that type's detail screen.
	 */
	public class TeachTypeAdatper extends MyBaseAdapter {

		private int teahcTypePositon = 0;

		public TeachTypeAdatper(BaseApplication application, Context context,
				List<? extends Entity> datas) {
			super(application, context, datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a fresh row and does not reuse convertView.
			ViewHolder mViewHolder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.activity_courseinfo_step1_fragment_listitem,
					parent, false);
			mViewHolder.mTeachTypeName = (TextView) convertView
					.findViewById(R.id.mTeachTypeName);
			mViewHolder.mSelectSatus = (ImageView) convertView
					.findViewById(R.id.mSelectSatus);
			mViewHolder.mteahctypecontainer = (RelativeLayout) convertView
					.findViewById(R.id.mteahctypecontainer);
			MetaDataEntity.TeachType mTeachType = (MetaDataEntity.TeachType) getItem(position);
			if (mTeachType.getName() != null) {
				mViewHolder.mTeachTypeName.setText(mTeachType.getName());
			}
			// The tag carries the row's type, so the click handler reads it from the view rather
			// than from a position.
			mViewHolder.mteahctypecontainer.setTag(mTeachType);
			mViewHolder.mteahctypecontainer
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							MetaDataEntity.TeachType mTeachType = (MetaDataEntity.TeachType) v
									.getTag();
							// Same steps as the single-match path in initData: store the code,
							// open the detail screen, finish.
							mApplication.mCourseDetailEntity.setTeachType(mTeachType
									.getCode());
							UIHelper.startMyCourseInfoDetailIndexActivity(
									MyCourseInfoSortListActivity.this,
									mCourseId, mTeachType.getCode(),addcourse);
							MyCourseInfoSortListActivity.this.finish();
						}
					});
			return convertView;
		}

		class ViewHolder {
			TextView mTeachTypeName;
			ImageView mSelectSatus;
			RelativeLayout mteahctypecontainer;
		}
	}

	@Override
	public void initHeader() {

		// Finds the back button again after initViews and sets the same listener. The search box
		// is hidden, and the save view is given text and colour but stays invisible.
		mImageView = (ImageView) findViewById(R.id.myinfoback);
		mImageView.setOnClickListener(this);
		mLinearLayout = (LinearLayout) findViewById(R.id.search);
		mCenterTextView = (TextView) findViewById(R.id.titletext);
		mSaveTextView = (TextView) findViewById(R.id.save);
		mImageView.setVisibility(View.VISIBLE);
		mLinearLayout.setVisibility(View.GONE);
		mLinearLayout.setOnClickListener(this);

		mCenterTextView.setVisibility(View.VISIBLE);
		mCenterTextView.setText("课程信息");
		mSaveTextView.setVisibility(View.INVISIBLE);
		mSaveTextView.setText("添加");
		mSaveTextView
				.setTextColor(getResources().getColor(R.color.red));
	}

}
