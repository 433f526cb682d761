/*
 * Shows the teacher's profile summary and point total, and opens a screen for each row tapped.
 * Each onResume redraws the avatar, name and phone from mApplication.mTeacherDetailList, then
 * getPoint calls AppManager.getMyPoint in the background, after which onPostExecute reads
 * mApplication.mMyPointEntity on the main thread and writes the total. When the day's points are
 * above zero, a PointNotificationDialog shows them and mNotificationHandler closes it three
 * seconds later with message 1. mNotificationDialog is shared between onPostExecute and that
 * handler.
 */
package com.android.tanqin.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tanqin.R;
import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.widget.PointNotificationDialog;

public class SettingActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Clickable rows; initData routes each to onClick, which opens one screen per row.
     */
    private RelativeLayout courseinfocontainer,priceinfocontainer,teacherinfocontainer,syssetting,myintegralcontainer;
    public ImageView teacherhead;
    /**
     * Declared here, this hides the mImageView inherited from BaseActivity, so it holds only the
     * back view of this layout.
     */
    ImageView mImageView;
    public TextView mTeacherName,mPhonenumber;
    private TextView pointvalue;

    PointNotificationDialog.Builder mBuilder;
    PointNotificationDialog mNotificationDialog;
    /**
     * Created with the activity on the main thread, so it runs on the same thread as
     * onPostExecute; message 1 closes whatever dialog mNotificationDialog holds, and other values
     * are ignored.
     */
    Handler mNotificationHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (mNotificationDialog!=null) {
                        mNotificationDialog.dismiss();
                    }
                    break;

                default:
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        mImageView=(ImageView)findViewById(R.id.back);
        // The back view is hidden, and an invisible view takes no touches, so the back case in
        // onClick cannot fire while it stays so.
        mImageView.setVisibility(View.INVISIBLE);
        courseinfocontainer= (RelativeLayout)findViewById(R.id.courseinfocontainer);
        priceinfocontainer= (RelativeLayout)findViewById(R.id.priceinfocontainer);
        teacherinfocontainer= (RelativeLayout)findViewById(R.id.teacherinfocontainer);
        myintegralcontainer=(RelativeLayout)findViewById(R.id.myintegralcontainer);
        syssetting=(RelativeLayout)findViewById(R.id.syssetting);
        teacherhead= (ImageView)findViewById(R.id.teacherhead);
        mTeacherName=(TextView)findViewById(R.id.teahcername);
        mPhonenumber=(TextView)findViewById(R.id.phonenumber);
        pointvalue=(TextView)findViewById(R.id.pointvalue);
    }
    @Override
    public void initData() {
        mImageView.setOnClickListener(this);
        courseinfocontainer.setOnClickListener(this);
        priceinfocontainer.setOnClickListener(this);
        teacherinfocontainer.setOnClickListener(this);
        syssetting.setOnClickListener(this);
        myintegralcontainer.setOnClickListener(this);
    }

    /**
     * Started from every onResume, so points are fetched again each time the screen returns.
     */
    public void getPoint() {
        putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                boolean loaded=false;
                // An AppException leaves loaded false, so onPostExecute skips every UI update.
                try {
                    loaded=AppManager.getMyPoint(mApplication, SettingActivity.this);
                } catch (AppException e) {
                    e.printStackTrace();
                }
                return loaded;
            }
            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                 // doInBackground returns a plain boolean, so result is never null when unboxed
                 // here.
                 if (result==true) {
                     if (mApplication.mMyPointEntity.getTotalPoint()!=null) {
                        // A total of 120 shows as 120积分; a null total leaves the earlier text.
                        pointvalue.setText(mApplication.mMyPointEntity.getTotalPoint().toString()+"积分");
                     }
                    //提示
                     if (mApplication.mMyPointEntity.getDayPoint()!=null&&mApplication.mMyPointEntity.getDayPoint()>0)
                     {
                         mBuilder = new PointNotificationDialog.Builder(SettingActivity.this);
                         mBuilder.setTitle("获得签到积分奖励");
                         mBuilder.setMessage("+"+mApplication.mMyPointEntity.getDayPoint());
                         mBuilder.setDuration(500);
                         // A dialog still open from an earlier resume is closed before the field
                         // takes the new one, which case 1 in mNotificationHandler dismisses when
                         // the message arrives.
                         if (mNotificationDialog!=null) {
                             mNotificationDialog.dismiss();
                         }
                         mNotificationDialog=mBuilder.create();
                         mNotificationDialog.show();
                         // Each dialog queues its own message 1 for three seconds later; an
                         // earlier message still pending dismisses whichever dialog the field
                         // holds when it fires.
                         mNotificationHandler.sendEmptyMessageDelayed(1,3000);
                     }
                 }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Redrawn on every resume from mApplication.mTeacherDetailList, so changes made to it
        // while another screen was open appear on return; imageLoader, options and
        // animateFirstListener come from BaseActivity.
        imageLoader.displayImage(mApplication.mTeacherDetailList.getCover(), teacherhead, options, animateFirstListener);
        // A null or empty name keeps the text already shown, while the phone line is always
        // rewritten, with nothing after the prefix when no phone is set.
        if (mApplication.mTeacherDetailList.getUsername()!=null && !mApplication.mTeacherDetailList.getUsername().equals("")) {
            mTeacherName.setText(mApplication.mTeacherDetailList.getUsername());
        }
        if (mApplication.mTeacherDetailList.getPhone()!=null && !mApplication.mTeacherDetailList.getPhone().equals("")) {
            mPhonenumber.setText("账号:"+mApplication.mTeacherDetailList.getPhone());
        } else {
            mPhonenumber.setText("账号:");
        }
        getPoint();
    }
    @Override
    public void initHeader() {

    }

    @Override
    public void onClick(View v) {
        // One Intent per click; only the target class differs, and the course row also passes the
        // extra type with the value type.
        Intent intent=new Intent();
        switch (v.getId()){
            case R.id.teacherinfocontainer:
                intent.setClass(SettingActivity.this, MyInitialSetting.class);
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.courseinfocontainer:
                intent.setClass(SettingActivity.this, MyCourseInfoCategorylistActivity.class);
                intent.putExtra("type","type");
                startActivity(intent);
                break;
            case R.id.priceinfocontainer:
                intent.setClass(SettingActivity.this, MyAccountActivity.class);
                startActivity(intent);
                break;
            case R.id.myintegralcontainer:
                intent.setClass(SettingActivity.this, TeacherPointActivity.class);
                startActivity(intent);
                break;
            case R.id.syssetting:
                intent.setClass(SettingActivity.this, SystemSettingActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
