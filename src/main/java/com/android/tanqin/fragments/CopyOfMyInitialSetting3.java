/*
 * Runs a screen where the user picks one of four level buttons and types two values for each
 * level, a student one and a teacher one. Each pick goes through revertStatus, which saves the
 * typed values of the level being left into preferences under its key plus "_stu" or "_tea". It
 * then fills the fields with the values stored for the new level. The fields currentKey,
 * currentbtn and currentId track the level being edited, and must change only after revertStatus
 * has used the old values. The Next button saves the current level once more and opens
 * MyInitialSetting4.
 */
package com.android.tanqin.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.tanqin.activity.R;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.utils.PreferenceUtils;
import com.android.tanqin.utils.StringUtils;

import java.util.HashMap;

public class CopyOfMyInitialSetting3 extends BaseActivity implements View.OnClickListener {

    private ImageView back;

    private Button mNextBtn;

    private EditText mstudentattend;

    private EditText mteacherattend;

    /**
     * Id of the level button shown now, set by revertStatus; 0 before the first pick.
     */
    private int currentId = 0;

    private Button level1;

    private Button level2;

    private Button level3;

    private Button level4;

    private HashMap<String,Button> hashbtn = new HashMap<String,Button>();

    private String clickKey;

    /**
     * Key of the level whose values the fields now hold; null until the first pick, and used as
     * the preference key prefix.
     */
    private String currentKey;

    /**
     * Button of that level; null until the first pick, which is how revertStatus tells a first
     * pick from a switch.
     */
    private Button currentbtn;

    private String  teachmode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setcourselevel);
        // initViews must run first, because initData sets listeners on the views it looks up, and
        // those would still be null otherwise.
        initViews();
        initData();
        teachmode = getIntent().getStringExtra("teachmode");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.level1:
                clickKey = "level1";
                // revertStatus receives the previous currentbtn and currentKey, so the typed
                // values are saved under the level being left; updating those two fields before
                // this call would save them under the new level instead.
                revertStatus(level1,currentbtn,currentKey,clickKey);
                currentKey = clickKey;
                currentbtn = level1;
                break;
            case R.id.level2:
                clickKey = "level2";
                revertStatus(level2,currentbtn,currentKey,clickKey);
                currentbtn = level2;
                currentKey = clickKey;
                break;
            case R.id.level3:
                clickKey = "level3";
                revertStatus(level3,currentbtn,currentKey,clickKey);
                currentbtn = level3;
                currentKey = clickKey;
                break;
            case R.id.setlevelback:
                finish();
                break;
            case R.id.level4:
                clickKey = "level4";
                revertStatus(level4,currentbtn,currentKey,clickKey);
                currentbtn = level4;
                currentKey = clickKey;
                break;
            // Moving on saves the typed values under the current level, as a level change does.
            case R.id.levelnext:
                // Before any pick currentKey is null and the key would become "null_stu", so
                // saving is skipped and Next just moves on.
                if (currentKey != null) {
                    PreferenceUtils.setPrefString(this,currentKey + "_stu",mstudentattend.getText().toString());
                    PreferenceUtils.setPrefString(this,currentKey + "_tea",mteacherattend.getText().toString());
                }
                Intent intent = new Intent(this,MyInitialSetting4.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void initHeader() {

    }

    @Override
    public void initViews() {
        mNextBtn = (Button) findViewById(R.id.levelnext);
        level1 = (Button) findViewById(R.id.level1);
        level2 = (Button) findViewById(R.id.level2);
        level3 = (Button) findViewById(R.id.level3);
        level4 = (Button) findViewById(R.id.level4);

        hashbtn.put("level1", level1);
        hashbtn.put("level2", level2);
        hashbtn.put("level3",level3);
        hashbtn.put("level4",level4);

        back = (ImageView) findViewById(R.id.setlevelback);
        mstudentattend = (EditText) findViewById(R.id.studentedit);
        mteacherattend = (EditText) findViewById(R.id.teacherattend);

    }

    @Override
    public void initData() {
        mNextBtn.setOnClickListener(this);
        back.setOnClickListener(this);
        level1.setOnClickListener(this);
        level2.setOnClickListener(this);
        level3.setOnClickListener(this);
        level4.setOnClickListener(this);
    }



    public void revertStatus(Button btn, Button currbtn,String currentKey,String clickKey) {
        // Tapping the level already shown does nothing, so edits stay unsaved in the fields until
        // another level or Next is tapped.
        if (currentId != btn.getId()) {
            String studentattendcurr = PreferenceUtils.getPrefString(this,currentKey + "_stu","");
            String teacherattendcurr = PreferenceUtils.getPrefString(this,currentKey + "_tea","");
            // The tapped level's values are read with "" as the default, so a level that was never
            // saved clears both fields.
            String studentattendclick = PreferenceUtils.getPrefString(this,clickKey + "_stu","");
            String teacherattendclick = PreferenceUtils.getPrefString(this,clickKey + "_tea","");
            // The level being left keeps a mark of whether it has data: click_choosed if either
            // field holds text, click_normal if both are empty. For example, on level1 with "3"
            // typed for the student, tapping level2 marks level1 as choosed and stores
            // level1_stu="3" and level1_tea="". It then shows level2's stored values.
            if(currbtn != null && (!StringUtils.isEmpty(mstudentattend.getText().toString()) 
            		|| !StringUtils.isEmpty(mteacherattend.getText().toString()))) {
                currbtn.setBackgroundResource(R.drawable.click_choosed);
                btn.setBackgroundResource(R.drawable.click_selected);

            	PreferenceUtils.setPrefString(this,currentKey + "_stu",mstudentattend.getText().toString());
                PreferenceUtils.setPrefString(this,currentKey + "_tea",mteacherattend.getText().toString());

                mstudentattend.setText(studentattendclick);
                mteacherattend.setText(teacherattendclick);
            } else if(currbtn != null) {
                currbtn.setBackgroundResource(R.drawable.click_normal);
                btn.setBackgroundResource(R.drawable.click_selected);

                PreferenceUtils.setPrefString(this,currentKey + "_stu",mstudentattend.getText().toString());
                PreferenceUtils.setPrefString(this,currentKey + "_tea",mteacherattend.getText().toString());

                mstudentattend.setText(studentattendclick);
                mteacherattend.setText(teacherattendclick);
            }else {
                btn.setBackgroundResource(R.drawable.click_selected);
                mstudentattend.setText(studentattendclick);
                mteacherattend.setText(teacherattendclick);
            }
            currentId = btn.getId();
        }
    }

    public void setInputClickble() {
        // teachmode must not be null here, so the starting intent has to carry a "teachmode"
        // extra. "1" makes the student field non-clickable, "2" does the same to the teacher
        // field, and any other value changes neither.
        if(teachmode.equals("1")) {
            mstudentattend.setClickable(false);
        }else if(teachmode.equals("2")) {
            mteacherattend.setClickable(false);
        }else if(teachmode.equals("3")) {
            //两个都设置可输入
        }
    }
}
