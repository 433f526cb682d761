/*
 * Collects a tutor's first profile choices on a form. Rows of text options for gender, current
 * job, teaching mode and teaching distance each work as a single-choice group, and two steppers
 * change age and years of teaching. onCreate must call initViews before initData, because initData
 * attaches listeners to the views that initViews looks up. Option rows go through mClickListener,
 * while the steppers, next and back go through onClick. The steppers read and write
 * PreferenceUtils under "age" and "teachage", so their values outlast this screen, and next opens
 * MyInitialSetting3.
 */
package com.android.tanqin.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tanqin.activity.R;
import com.android.tanqin.activity.SelectDistrictionActivity;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.utils.PreferenceUtils;

public class MyInitialSetting2 extends BaseActivity implements View.OnClickListener {
	private Button mNextBtn;
	/**
	 * Option views grouped by row, plus mage and mteachage, which show the current stepper values.
	 */
	private TextView gender1, gender2, currentjob1, currentjob2, currentjob3,teachmode1,teachmode2,teachmode3,teachdistance1,teachdistance2,teachdistance3,mage,mteachage;
	private Button reduceage,addage,addteachage,reduceteachage;
	private ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setconfirmcourse);

		initViews();
		initData();
	}

	/**
	 * Handles a tap on any option. Each option must be a TextView whose direct parent LinearLayout
	 * is its row, because the row's other children are reset to white and the tapped one is turned
	 * red. Choosing teachmode2 then disables and greys all three distance options. Choosing
	 * teachmode1 or teachmode3 re-enables them and paints them white, which also clears any
	 * distance option that was red.
	 */
	public View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TextView option = (TextView) v;
			LinearLayout optionRow = (LinearLayout) option.getParent();
			for (int i = 0; i < optionRow.getChildCount(); i++) {
				if (optionRow.getChildAt(i).getId() != v.getId()) {
					optionRow.getChildAt(i).setBackgroundColor(
							getResources().getColor(R.color.white));
				}
			}
			option.setBackgroundColor(getResources().getColor(R.color.red));
			// The third distance option is highlighted first, then opens
			// SelectDistrictionActivity.
			if(v.getId()==R.id.teachdistance3)
			{
				Intent intent = new Intent(MyInitialSetting2.this, SelectDistrictionActivity.class);
				startActivity(intent);
			}
			if(v.getId()==R.id.teachmode2)
			{
				teachdistance1.setClickable(false);
				teachdistance2.setClickable(false);
				teachdistance3.setClickable(false);
				teachdistance1.setBackgroundColor(getResources().getColor(R.color.gray));
				teachdistance2.setBackgroundColor(getResources().getColor(R.color.gray));
				teachdistance3.setBackgroundColor(getResources().getColor(R.color.gray));
			}
			if(v.getId()==R.id.teachmode1)
			{
				teachdistance1.setClickable(true);
				teachdistance2.setClickable(true);
				teachdistance3.setClickable(true);
				teachdistance1.setBackgroundColor(getResources().getColor(R.color.white));
				teachdistance2.setBackgroundColor(getResources().getColor(R.color.white));
				teachdistance3.setBackgroundColor(getResources().getColor(R.color.white));
			}
			if(v.getId()==R.id.teachmode3)
			{
				teachdistance1.setClickable(true);
				teachdistance2.setClickable(true);
				teachdistance3.setClickable(true);
				teachdistance1.setBackgroundColor(getResources().getColor(R.color.white));
				teachdistance2.setBackgroundColor(getResources().getColor(R.color.white));
				teachdistance3.setBackgroundColor(getResources().getColor(R.color.white));
			}
		}
	};

	@Override
	public void onClick(View v) {
        // Start values equal to the preference defaults; each stepper case overwrites them with
        // the stored value plus or minus one.
        Integer age = Integer.valueOf(18);
        Integer teachage = Integer.valueOf(1);
		switch (v.getId()) {
		case R.id.btnnext:
			Intent intent = new Intent(this,MyInitialSetting3.class);
			// The teaching mode passed on is always the string "1", whichever option is
			// highlighted.
			intent.putExtra("teachmode","1");
			startActivity(intent);
			
			break;
		case R.id.setcourseback:
			this.finish();

			break;
		case R.id.reduceage:
			// Age has a floor of 18. A stored 19 gives 18 and a stored 18 gives 17, and both cases
			// write and show 18.
			age = Integer.valueOf(PreferenceUtils.getPrefInt(this, "age", 18))-1;
			if (age<=18) {
				mage.setText("18");
				PreferenceUtils.setPrefInt(this,"age",18);
			}
			else {
				mage.setText(age.toString());
				PreferenceUtils.setPrefInt(this,"age",age);

			}
			break;
		case R.id.addage:
			// Age has a ceiling of 50. A stored 49 gives 50 and a stored 50 gives 51, and both are
			// clamped to 50; any lower result is written as is.
			age = Integer.valueOf(PreferenceUtils.getPrefInt(this, "age", 18))+1;
			mage.setText(age.toString());
			if (age>=50) {
				mage.setText("50");
				PreferenceUtils.setPrefInt(this,"age",50);
			}
			else{
				mage.setText(age.toString());
				PreferenceUtils.setPrefInt(this,"age",age);
			}
			break;
		case R.id.reduceteachage:
			// Lowering clamps at 1, so a stored 2 or 1 yields 1. A result of 20 or more, reachable
			// only when a larger value was stored elsewhere, is written unchanged.
			teachage = Integer.valueOf(PreferenceUtils.getPrefInt(this, "teachage", 1))-1;
			if (teachage>=20) {
				mteachage.setText(teachage.toString());
				PreferenceUtils.setPrefInt(this,"teachage",teachage);
			}
			else if (teachage<=1) {
				mteachage.setText("1");
				PreferenceUtils.setPrefInt(this,"teachage",1);
			}
			else{
				mteachage.setText(teachage.toString());
				PreferenceUtils.setPrefInt(this,"teachage",teachage);
			}
			break;
		case R.id.addteachage:
			// Raising clamps at 20, so a stored 19 or 20 yields 20. A result of 1 or less,
			// possible only from a stored value of 0 or below, is written unchanged.
			teachage = Integer.valueOf(PreferenceUtils.getPrefInt(this, "teachage", 1))+1;
			if (teachage<=1) {
				mteachage.setText(teachage.toString());
				PreferenceUtils.setPrefInt(this,"teachage",teachage);
			}
			else if (teachage>=20) {
				mteachage.setText("20");
				PreferenceUtils.setPrefInt(this,"teachage",20);
			}
			else{
				mteachage.setText(teachage.toString());
				PreferenceUtils.setPrefInt(this,"teachage",teachage);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Looks up every view used later by its id. A layout without one of these ids leaves a null
	 * field, and initData then dereferences it.
	 */
	@Override
	public void initViews() {
		mNextBtn = (Button) findViewById(R.id.btnnext);
		reduceage = (Button) findViewById(R.id.reduceage);
		addage = (Button) findViewById(R.id.addage);
		addteachage = (Button) findViewById(R.id.addteachage);
		reduceteachage = (Button) findViewById(R.id.reduceteachage);
		back = (ImageView) findViewById(R.id.setcourseback);

		gender1 = (TextView) findViewById(R.id.gender1);
		gender2 = (TextView) findViewById(R.id.gender2);

		currentjob1 = (TextView) findViewById(R.id.currentjob1);
		currentjob2 = (TextView) findViewById(R.id.currentjob2);
		currentjob3 = (TextView) findViewById(R.id.currentjob3);

		teachmode1 = (TextView) findViewById(R.id.teachmode1);
		teachmode2 = (TextView) findViewById(R.id.teachmode2);
		teachmode3 = (TextView) findViewById(R.id.teachmode3);

		teachdistance1 = (TextView) findViewById(R.id.teachdistance1);
		teachdistance2 = (TextView) findViewById(R.id.teachdistance2);
		teachdistance3 = (TextView) findViewById(R.id.teachdistance3);
		
		mage = (TextView) findViewById(R.id.ageid);
		mteachage = (TextView) findViewById(R.id.teachageid);

	}

	@Override
	public void initData() {
		mNextBtn.setOnClickListener(this);
		reduceage.setOnClickListener(this);
		addage.setOnClickListener(this);
		addteachage.setOnClickListener(this);
		reduceteachage.setOnClickListener(this);
		back.setOnClickListener(this);
		
		// All options in the four choice rows share one listener, which finds each option's group
		// from the view's parent.
		gender1.setOnClickListener(mClickListener);
		gender2.setOnClickListener(mClickListener);
		currentjob1.setOnClickListener(mClickListener);

		currentjob2.setOnClickListener(mClickListener);

		currentjob3.setOnClickListener(mClickListener);
		
		teachmode1.setOnClickListener(mClickListener);
		teachmode2.setOnClickListener(mClickListener);
		teachmode3.setOnClickListener(mClickListener);
		
		teachdistance1.setOnClickListener(mClickListener);
		teachdistance2.setOnClickListener(mClickListener);
		teachdistance3.setOnClickListener(mClickListener);

	}

	/**
	 * Left empty, so this screen sets up no shared header.
	 */
	@Override
	public void initHeader() {
		
	}

}
