/*
 * Edits one section of a course against the course entity kept on the application object, with the
 * section chosen by the "type" intent extra. onCreate inflates that section's layout, then
 * initViews binds its widgets, initData fills them from the entity and initHeader sets up the
 * title bar. Every later step branches on the same type string, so only the current section's
 * widgets are ever bound. Option sections write their codes into the entity on each click, and
 * text sections copy their field in when back is pressed. The price section prunes and checks its
 * package list before it lets the screen close, and onResume re-reads its two sub-prices.
 */
package com.android.tanqin.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tanqin.adapter.AddNumberBaseAdpater;
import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.bean.CoursePrice;
import com.android.tanqin.bean.ParentEntity;
import com.android.tanqin.utils.PreferenceUtils;
import com.android.tanqin.utils.ToastUtils;
import com.android.tanqin.utils.UIHelper;
import com.android.tanqin.widget.CustomLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCourseDetailEditActivity extends BaseActivity implements
		CustomLinearLayout.LinearLayoutInsertView {
	Intent mIntent;
	MyCourseDetailEditActivity mCourseDetailEditActivity;
	/**
	 * Section key from the launching intent; it picks the layout and the branch taken in every
	 * method below, and only the widget fields of that section are assigned.
	 */
	String type;
	ImageView bothattend;
	ImageView children;
	ImageView adult;
	ImageView bothok;
	EditText edit_coursename;
	EditText usebook;
	ImageView onetoone;
	ImageView onetomany;
	ImageView teacherattend;
	ImageView studentattend;
	EditText studentnum;
	EditText course_descrip_content;
	/**
	 * Shows one row per package in the entity's price list through an AddNumberBaseAdpater;
	 * onClick and insertView rebuild that adapter over the same list.
	 */
	CustomLinearLayout coursepriceadd;
	Button addbtn;
	ImageView coursedivideline;
	TextView taocantitle;
	RelativeLayout savecourseinfo;
	RelativeLayout saveteahcername;
	RelativeLayout setexperienceContainer;
	RelativeLayout setteacherattendContainer;
	TextView experienceprice;
	TextView smprice;
	Button mButton;
	EditText mEditText;
	RadioButton mRadioButton;
	Button mSubmitcontent;
	EditText feeincludebook;
	EditText studentpreparebook;
	EditText cursepriceinput;
	/**
	 * Each option click highlights one icon in its group and writes the matching code straight
	 * into the entity, so these sections need no saving on back. Codes: object children=1,
	 * adult=2, both=3; mode teacherattend=1, studentattend=2, both=3; scope onetoone=1,
	 * onetomany=2.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the current section's widgets are given this listener, so only that section's
			// cases can fire.
			switch (v.getId()) {
			case R.id.teacherattend:
				studentattend.setImageResource(R.drawable.select_circle);
				teacherattend.setImageResource(R.drawable.selected_circle);
				bothattend.setImageResource(R.drawable.select_circle);
				mApplication.mCourseDetailEntity.setTeachModel("1");
				break;
			case R.id.studentattend:
				studentattend.setImageResource(R.drawable.selected_circle);
				teacherattend.setImageResource(R.drawable.select_circle);
				bothattend.setImageResource(R.drawable.select_circle);
				mApplication.mCourseDetailEntity.setTeachModel("2");
				break;
			case R.id.bothok:
				children.setImageResource(R.drawable.select_circle);
				adult.setImageResource(R.drawable.select_circle);
				bothok.setImageResource(R.drawable.selected_circle);
				mApplication.mCourseDetailEntity.setTeachObject("3");
				break;
			case R.id.addbtn:
				addbtn.setVisibility(View.GONE);
				coursedivideline.setVisibility(View.VISIBLE);
				coursepriceadd.setVisibility(View.VISIBLE);
				taocantitle.setVisibility(View.VISIBLE);
				// The add button is shown only while the list is empty, and this replaces the list
				// with one blank CoursePrice so the adapter has a row to edit.
				List<CoursePrice> prices = new ArrayList<CoursePrice>();
				prices.add(new CoursePrice());
				mApplication.mCourseDetailEntity.setCoursePrice(prices);
				coursepriceadd.setCustomAdapter(new AddNumberBaseAdpater(
						mApplication, MyCourseDetailEditActivity.this,
						mApplication.mCourseDetailEntity.getCoursePrice()));
				break;
			case R.id.children:
				children.setImageResource(R.drawable.selected_circle);
				adult.setImageResource(R.drawable.select_circle);
				bothok.setImageResource(R.drawable.select_circle);
				mApplication.mCourseDetailEntity.setTeachObject("1");
				break;
			case R.id.adult:
				children.setImageResource(R.drawable.select_circle);
				adult.setImageResource(R.drawable.selected_circle);
				bothok.setImageResource(R.drawable.select_circle);
				mApplication.mCourseDetailEntity.setTeachObject("2");
				break;
			case R.id.bothattend:
				studentattend.setImageResource(R.drawable.select_circle);
				teacherattend.setImageResource(R.drawable.select_circle);
				bothattend.setImageResource(R.drawable.selected_circle);
				mApplication.mCourseDetailEntity.setTeachModel("3");
				break;
			case R.id.onetoone:
				onetoone.setImageResource(R.drawable.selected_circle);
				onetomany.setImageResource(R.drawable.select_circle);
				// The count field is clickable only under one-to-many; initData likewise restores
				// the stored count only for scope "2".
				studentnum.setClickable(false);
				mApplication.mCourseDetailEntity.setTeachScope("1");
				break;
			case R.id.onetomany:
				onetoone.setImageResource(R.drawable.select_circle);
				onetomany.setImageResource(R.drawable.selected_circle);
				studentnum.setClickable(true);
				mApplication.mCourseDetailEntity.setTeachScope("2");
				break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIntent = getIntent();
		// type must be present, because equals is called on it directly here and in every method
		// below.
		type = getIntent().getStringExtra("type");
		View view = null;
		LayoutInflater mInflater = getLayoutInflater();
		if (type.equals("coursename")) {
			view = mInflater.inflate(
					R.layout.activity_courseinfo_coursename_edit, null);
		} else if (type.equals("courseinfo")) {
			view = mInflater.inflate(
					R.layout.activity_courseinfo_coursedetail_edit, null);
		} else if (type.equals("courseprice")) {
			view = mInflater.inflate(R.layout.activity_courseinfo_courseprice_eidt,
					null);
		} else if (type.equals("courseobj")) {
			view = mInflater.inflate(R.layout.activity_courseinfo_obj_edit, null);
		} else if (type.equals("coursearrange")) {
			view = mInflater.inflate(R.layout.activity_courseinfo_scheme_edit,
					null);
		} else if (type.equals("courseteachnum")) {
			view = mInflater.inflate(R.layout.activity_courseinfo_teachmode_edit,
					null);
		} else if (type.equals("coursechooseble")) {
			view = mInflater.inflate(R.layout.activity_courseinfo_coursebook_edit,
					null);
		}
		setContentView(view);
		// initViews must run before initData, which writes into the widgets it binds; all three
		// lookups need the view set above.
		initViews();
		initData();
		initHeader();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs again each time the screen returns to the front, so prices changed on the
		// teacher-attend or experience screens opened from here show without reloading the
		// section.
		if (type.equals("courseprice")) {
			experienceprice = (TextView) findViewById(R.id.experienceprice);
			if (mApplication.mCourseDetailEntity.getTyPrice() != null
					&& !mApplication.mCourseDetailEntity.getTyPrice()
							.equals(""))
				experienceprice.setText(mApplication.mCourseDetailEntity
						.getTyPrice());
			else {
				// A null or empty price shows a placeholder instead.
				experienceprice.setText("未设置");
			}

			smprice = (TextView) findViewById(R.id.smprice);
			if (mApplication.mCourseDetailEntity.getSmPrice() != null
					&& !mApplication.mCourseDetailEntity.getSmPrice()
							.equals(""))
				smprice.setText(mApplication.mCourseDetailEntity.getSmPrice());
			else {
				smprice.setText("未设置");
			}

		}
	}

	@Override
	public void initViews() {
		if (type.equals("coursename")) {
			edit_coursename = (EditText) findViewById(R.id.edit_coursename);
		} else if (type.equals("courseinfo")) {
			course_descrip_content = (EditText) findViewById(R.id.course_descrip_content);
		} else if (type.equals("courseprice")) {
			addbtn = (Button) findViewById(R.id.addbtn);
			coursedivideline = (ImageView) findViewById(R.id.coursedivideline);
			coursepriceadd = (CustomLinearLayout) findViewById(R.id.coursepriceadd);
			taocantitle = (TextView) findViewById(R.id.taocantitle);
			addbtn.setOnClickListener(mClickListener);

			cursepriceinput = (EditText) findViewById(R.id.cursepriceinput);

			if (mApplication.mCourseDetailEntity.getUnitPrice() != null
					&& !mApplication.mCourseDetailEntity.equals("")) {
				cursepriceinput.setText(mApplication.mCourseDetailEntity
						.getUnitPrice());
			} else {
				cursepriceinput.setText("");
			}
			cursepriceinput.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable unitPrice) {
					// Empty text is not written, so clearing the field keeps the last unit price
					// in the entity; the back handler then refuses to close while the field is
					// empty.
					if (!unitPrice.toString().equals("")) {
						mApplication.mCourseDetailEntity
								.setUnitPrice(unitPrice.toString());
					}

				}
			});
			setteacherattendContainer = (RelativeLayout) findViewById(R.id.setteacherattendContainer);
			setexperienceContainer = (RelativeLayout) findViewById(R.id.setexperienceContainer);
			// These containers use the activity's own onClick, not mClickListener, because they
			// open other screens instead of selecting an option.
			setteacherattendContainer.setOnClickListener(this);
			setexperienceContainer.setOnClickListener(this);

		} else if (type.equals("courseobj")) {
			children = (ImageView) findViewById(R.id.children);
			adult = (ImageView) findViewById(R.id.adult);
			bothok = (ImageView) findViewById(R.id.bothok);
			children.setOnClickListener(mClickListener);
			adult.setOnClickListener(mClickListener);
			bothok.setOnClickListener(mClickListener);
		} else if (type.equals("coursearrange")) {
			studentattend = (ImageView) findViewById(R.id.studentattend);
			teacherattend = (ImageView) findViewById(R.id.teacherattend);
			bothattend = (ImageView) findViewById(R.id.bothattend);
			studentattend.setOnClickListener(mClickListener);
			teacherattend.setOnClickListener(mClickListener);
			bothattend.setOnClickListener(mClickListener);
		} else if (type.equals("courseteachnum")) {
			onetoone = (ImageView) findViewById(R.id.onetoone);
			onetomany = (ImageView) findViewById(R.id.onetomany);
			studentnum = (EditText) findViewById(R.id.studentnum);
			onetoone.setOnClickListener(mClickListener);
			onetomany.setOnClickListener(mClickListener);
		} else if (type.equals("coursechooseble")) {
			usebook = (EditText) findViewById(R.id.bookname);
		}
	}

	@Override
	public void initData() {

		if (type.equals("coursename")) {
			if (mApplication.mCourseDetailEntity.getCourseName() != null) {
				edit_coursename.setText(mApplication.mCourseDetailEntity
						.getCourseName());
			}

		} else if (type.equals("courseinfo")) {
			if (mApplication.mCourseDetailEntity.getDescription() != null) {
				course_descrip_content.setText(mApplication.mCourseDetailEntity
						.getDescription());
			}
		} else if (type.equals("courseprice")) {
			// With stored packages the list is shown and the add button hidden; otherwise the
			// visibility from the layout is left as is.
			if (mApplication.mCourseDetailEntity != null
					&& mApplication.mCourseDetailEntity.getCoursePrice() != null
					&& !mApplication.mCourseDetailEntity.getCoursePrice()
							.isEmpty()) {
				addbtn.setVisibility(View.GONE);
				coursedivideline.setVisibility(View.VISIBLE);
				coursepriceadd.setVisibility(View.VISIBLE);
				taocantitle.setVisibility(View.VISIBLE);
				coursepriceadd.setCustomAdapter(new AddNumberBaseAdpater(
						mApplication, MyCourseDetailEditActivity.this, mApplication.mCourseDetailEntity
								.getCoursePrice()));

			}

		} else if (type.equals("courseobj")) {
			if (mApplication.mCourseDetailEntity.getTeachObject() != null) {
				// parseInt throws on a non-numeric code, since only null is checked; a number
				// outside 1 to 3 highlights nothing. For example, "2" highlights adult.
				int teachObj = Integer
						.parseInt(mApplication.mCourseDetailEntity
								.getTeachObject());
				switch (teachObj) {
				case 1:
					children.setImageResource(R.drawable.selected_circle);
					break;
				case 2:
					adult.setImageResource(R.drawable.selected_circle);
					break;
				case 3:
					bothok.setImageResource(R.drawable.selected_circle);
					break;
				default:
					break;
				}
			}
		} else if (type.equals("coursearrange")) {
			if (mApplication.mCourseDetailEntity.getTeachModel() != null) {
				int teachModel = Integer
						.parseInt(mApplication.mCourseDetailEntity.getTeachModel());

				switch (teachModel) {
				case 1:
					teacherattend.setImageResource(R.drawable.selected_circle);
					break;
				case 2:
					studentattend.setImageResource(R.drawable.selected_circle);
					break;
				case 3:
					bothattend.setImageResource(R.drawable.selected_circle);
					break;
				default:
					break;
				}
			}
		} else if (type.equals("courseteachnum")) {
			if (mApplication.mCourseDetailEntity.getTeachScope() != null) {
				int teachScope = Integer
						.parseInt(mApplication.mCourseDetailEntity.getTeachScope());
				// Only scope "2" restores the stored student count, matching the field being
				// clickable only for one-to-many.
				switch (teachScope) {
				case 1:
					onetoone.setImageResource(R.drawable.selected_circle);
					break;
				case 2:
					onetomany.setImageResource(R.drawable.selected_circle);
					studentnum.setText(mApplication.mCourseDetailEntity
							.getStudentCount());
					break;
				default:
					break;
				}
			}
		} else if (type.equals("coursechooseble")) {
			if (mApplication.mCourseDetailEntity.getTeachMaterial() != null) {
				usebook.setText(mApplication.mCourseDetailEntity
						.getTeachMaterial());
			}

		}
	}

	@Override
	public void initHeader() {
		// These header fields come from BaseActivity; the back arrow goes to this class's onClick,
		// and the save text is INVISIBLE, so it keeps its space but can't be seen.
		mImageView = (ImageView) findViewById(R.id.myinfoback);
		mImageView.setOnClickListener(this);
		mLinearLayout = (LinearLayout) findViewById(R.id.search);
		mCenterTextView = (TextView) findViewById(R.id.titletext);
		mSaveTextView = (TextView) findViewById(R.id.save);

		mImageView.setVisibility(View.VISIBLE);
		mLinearLayout.setVisibility(View.GONE);
		mCenterTextView.setVisibility(View.VISIBLE);
		mSaveTextView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myinfoback:
			// Both buttons are set before branching, so the dialog checkinfo prepares offers
			// confirm (finish without further checks) and cancel (stay).
			builder.setPositiveButton(R.string.confirm,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}

					});
			builder.setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			// Exit order for prices: an empty unit price shows a toast and stays; otherwise
			// checkinfo prunes empty rows and a half-filled row opens the confirm dialog; then
			// duplicate class counts show a toast and stay; only a clean list, or none at all,
			// closes the screen.
			if (type.equals("courseprice")) {
				if (cursepriceinput.getText().toString() != null
						&& cursepriceinput.getText().toString().equals("")) {
					ToastUtils.showLong(MyCourseDetailEditActivity.this, "单价不能为空！");
					return;

				} else {
					List<CoursePrice> mCoursePrices = mApplication.mCourseDetailEntity
							.getCoursePrice();
					if (mCoursePrices != null) {
						if (checkinfo(mCoursePrices)) {
							// checkrepeat runs only after checkinfo returned true, which means
							// every remaining row has a non-null class count; checkrepeat trims
							// those counts without checking for null.
							if (checkrepeat()) {
								ToastUtils.showLong(MyCourseDetailEditActivity.this,
										"课程数目重复，请修改后再退出。");

							} else
								finish();
						} else {
							builder.create().show();
						}
					} else {
						finish();
					}
				}

			} else if (type.equals("coursename")) {

				// Text sections are committed only here, on back, since the header's save text is
				// hidden.
				mApplication.mCourseDetailEntity.setCourseName(edit_coursename
						.getText().toString());
				finish();

			} else if (type.equals("courseinfo")) {

				mApplication.mCourseDetailEntity
						.setDescription(course_descrip_content.getText()
								.toString());
				finish();
			} else if (type.equals("courseobj")) {
				// Option sections need no work here because mClickListener already wrote each
				// choice into the entity.
				finish();
			} else if (type.equals("coursearrange")) {
				finish();
			} else if (type.equals("courseteachnum")) {
				// The count is saved whatever the scope, so under one-to-one it stores whatever
				// text the field holds.
				mApplication.mCourseDetailEntity.setStudentCount(studentnum
						.getText().toString());
				finish();
			} else if (type.equals("coursechooseble")) {
				mApplication.mCourseDetailEntity.setTeachMaterial(usebook
						.getText().toString());
				finish();
			} else {
				finish();
			}

			break;
		case R.id.setteacherattendContainer:
			// The opened screen edits a sub-price; onResume shows the new value when this screen
			// comes back.
			UIHelper.startMyCourseInfoTeacherAttendPriceActivity(this);
			break;
		case R.id.setexperienceContainer:
			UIHelper.startMyCourseInfoExperienceActivity(this);
			break;
		case R.id.eixtacount:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks each price entry. Entries with neither class count nor price are dropped from the
	 * course's list. Entries with both are kept. An entry with only one of them sets the
	 * confirm-exit message, which the caller shows, and returns false at once, leaving later
	 * entries unchecked.
	 */
	public boolean checkinfo(List<CoursePrice> mCoursePrices) {
		// Stays true only if the loop runs to its end, which happens only when every row is either
		// complete or empty.
		boolean complete = true;
		// Iterate over a copy: empty entries are removed from the course's list
		for (CoursePrice courseprice : new ArrayList<CoursePrice>(mCoursePrices)) {
			if (courseprice.getClassCount() == null
					&& courseprice.getPrice() == null) {
				mApplication.mCourseDetailEntity.getCoursePrice().remove(
						courseprice);
			} else if (courseprice.getClassCount() != null
					&& courseprice.getPrice() != null) {
				continue;
			} else {
				builder.setMessage("价格信息还没有完善，确认退出么？");
				complete = false;
				break;
			}
		}

		return complete;

	}

	/**
	 * Returns true if any two package rows share a class count after trimming, comparing each row
	 * with every earlier one. For example, counts "10" and " 10 " match. Each row's class count
	 * must be non-null.
	 */
	public boolean checkrepeat() {
		for (int i = 0; i < mApplication.mCourseDetailEntity.getCoursePrice()
				.size(); i++) {
			for (int j = 0; j < i; j++) {
				if (mApplication.mCourseDetailEntity.getCoursePrice().get(i)
						.getClassCount().trim()
						.equals(mApplication.mCourseDetailEntity
								.getCoursePrice().get(j).getClassCount().trim())) {
					return true;
				}
			}
		}

		return false;

	}

	/**
	 * Called through the LinearLayoutInsertView interface; it rebuilds the adapter over the
	 * current list, or, once the list is empty, returns the screen to its add-button state so the
	 * add button can start a fresh list.
	 */
	@Override
	public void insertView() {
		if (!mApplication.mCourseDetailEntity.getCoursePrice().isEmpty()) {
			coursepriceadd.setCustomAdapter(new AddNumberBaseAdpater(
					mApplication, MyCourseDetailEditActivity.this,
					mApplication.mCourseDetailEntity.getCoursePrice()));
		} else {
			addbtn.setVisibility(View.VISIBLE);
			coursedivideline.setVisibility(View.GONE);
			coursepriceadd.setVisibility(View.GONE);
			taocantitle.setVisibility(View.GONE);
		}
	}

	public void feedBack(final String feedBack) {
		// The network call runs in the background. The text is stored under NORMALADDR in
		// onPostExecute whether or not the call succeeded.
		putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				Boolean success = false;
				ParentEntity parentEntity = new ParentEntity();
				parentEntity.setUsername(feedBack);
				try {
					AppManager.feedBack(feedBack, mApplication,
							MyCourseDetailEditActivity.this);
					success = true;
				} catch (AppException e) {
					e.printStackTrace();
				}
				return success;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				PreferenceUtils.setPrefString(MyCourseDetailEditActivity.this,
						BaseApplication.NORMALADDR, feedBack);
			}
		});
	}

	/**
	 * Stores userName under NORMALADDR after the background step finishes; that step only builds a
	 * ParentEntity and returns null, making no other call.
	 */
	public void modifyUserinfo(final String userName) {

		putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				ParentEntity parentEntity = new ParentEntity();
				parentEntity.setUsername(userName);
				return null;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				PreferenceUtils.setPrefString(MyCourseDetailEditActivity.this,
						BaseApplication.NORMALADDR, userName);
			}
		});
	}
}
