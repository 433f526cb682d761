/*
 * Shows one course order's status list and a contact button that opens a chat. onCreate reads the
 * order fields from the intent or, when a list key is passed, from an entry of that cached list.
 * initData then sets the footer, fills the list from mApplication.mOrderDetail and starts a
 * background load keyed by the static orderId. Both that load and pull-to-refresh call
 * appManager.getMyCourseStatus and rebuild the CourseStatusAdapter from mApplication.mOrderDetail,
 * so the network call and the list share data through the application object. The chat target
 * likewise comes from mApplication's chat user fields.
 */
package com.android.tanqin.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tanqin.adapter.CourseStatusAdapter;
import com.android.tanqin.base.AppException;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.bean.CourseEntity;
import com.android.tanqin.utils.ToastUtils;
import com.android.tanqin.widget.TanQinRefreshListView;
import com.easemob.chatuidemo.activity.ChatActivity;

public class CourseDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        TanQinRefreshListView.OnRefreshListener, TanQinRefreshListView.OnCancelListener {
    RelativeLayout mRelativeLayout3;
    View view = null;
    public String orderNumber;
    public String orderType;
    public String useNickName;
    public String userCover;//用户头像
    public String coursestatus;//课程进度
    public String sumclass;//总课数
    public String totalprice;//总价
    public String teachmode;//授课方式
    public String teachaddress;//授课地址
    public String coursename;//课程名称
    /**
     * These static fields are shared by every instance, so opening another detail screen
     * overwrites the order, phone and teacher ids seen here; onResume puts this screen's order id
     * back.
     */
    public static String phone;//电话
    public static String orderId;//订单id
    public static String teacherId;//老师id
    public static TextView coursenoteinfo;
    Button button = null;
    Button evaluateCourse;
    Button applyRefund;
    Button contact;
    String couponMoney;
    RelativeLayout coursedetailfooter;
    Button contactTeacher;
    private TanQinRefreshListView mListView;
    private CourseStatusAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        // initViews has to run before initData, which uses mListView, contact and
        // coursedetailfooter as found here; initHeader only wires the title bar.
        initViews();
        initHeader();
        Intent mIntent = getIntent();
        // These extras are read before the key branch. When key is present, the list entry
        // overwrites the course fields, but orderId, phone and teacherId still come only from the
        // extras.
        orderId = mIntent.getStringExtra("orderId");//订单id
        phone = mIntent.getStringExtra("phone");//电话
        teacherId = mIntent.getStringExtra("teacherId");//老师id
        teachaddress = mIntent.getStringExtra("teachaddress");//授课地点
        coursename = mIntent.getStringExtra("coursename");//课程名称
        teachmode = mIntent.getStringExtra("teachmode");//授课方式
        coursestatus = mIntent.getStringExtra("coursestatus");//课程的进度
        orderType = mIntent.getStringExtra("orderType");//课程类型
        sumclass = mIntent.getStringExtra("sumclass");//总课数
        totalprice = mIntent.getStringExtra("totalprice");//课程总价
        orderNumber = mIntent.getStringExtra("orderNumber");//订单编号
        // 从订单列表打开时只传 key 和 mPosition：订单取自该列表的第 mPosition 项，聊天对象是它的学生
        String key = mIntent.getStringExtra("key");
        if (key != null) {
            // mPosition must be a decimal string that indexes within mApplication.courseList(key);
            // otherwise Integer.parseInt or get throws before any view is filled.
            CourseEntity course = mApplication.courseList(key).get(Integer.parseInt(mIntent.getStringExtra("mPosition")));
            teachaddress = course.getTeachAddress();
            coursename = course.getCourseName();
            teachmode = course.getTeachModel();
            coursestatus = course.getCourseStatus();
            orderType = course.getOrderType();
            sumclass = course.getSumClassCount();
            totalprice = course.getTotalPrice();
            orderNumber = course.getOrderNumber();
            // The chat fields are written only here. Without key, the contact button opens a chat
            // with whatever values mApplication already held.
            mApplication.chatUserId = course.getStudentId();
            mApplication.chatUserCover = course.getCover();
            mApplication.chatUserNickname = course.getUserName();
        }
        // initData comes last because it reads coursestatus and the static orderId set above.
        initData();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first show this re-reads the same value.
        // It restores only orderId, leaving phone and teacherId as another screen may have set
        // them.
        orderId = getIntent().getStringExtra("orderId");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myinfoback:
                finish();
                break;
            case R.id.contact:
                Intent mIntent = new Intent();
                mIntent.setClass(CourseDetailActivity.this, ChatActivity.class);
                mIntent.putExtra("userId", mApplication.chatUserId);
                mIntent.putExtra("mAvatur", mApplication.chatUserCover);
                mIntent.putExtra("nickname", mApplication.chatUserNickname);
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }
    @Override
    public void initViews() {
        mListView = (TanQinRefreshListView) findViewById(R.id.mycourselist1);
        evaluateCourse = (Button) findViewById(R.id.evaluate);
        mRelativeLayout3 = (RelativeLayout) findViewById(R.id.item3);
        coursedetailfooter = (RelativeLayout) findViewById(R.id.coursedetailfooter1);
        contact = (Button) findViewById(R.id.contact);
        contact.setText("联系家长");
        contact.setTextColor(getResources().getColor(R.color.red));
    }

    private void getCourseDetail() {
        putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mLoadingDialog.show();
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    // The request uses the static orderId as it stands when the task runs, not as
                    // it stood when the task was created. An AppException is logged and turns into
                    // false.
                    return appManager.getMyCourseStatus(orderId, mApplication, CourseDetailActivity.this);
                } catch (AppException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // The dialog opened in onPreExecute is dismissed before the branch, so it closes
                // whatever the result.
                mLoadingDialog.dismiss();
                // Both branches rebuild the adapter from mApplication.mOrderDetail, so on failure
                // the list shows whatever detail was stored before. The branches differ only in
                // the toast and in the value passed to setResultSize.
                if (!result) {
                    ToastUtils.showLong(mApplication, "加载失败。");
                    mAdapter = new CourseStatusAdapter(mApplication, CourseDetailActivity.this, mApplication.mOrderDetail, CourseDetailActivity.this);
                    mListView.setAdapter(mAdapter);
                    mListView.setResultSize(0);
                } else {
                    mAdapter = new CourseStatusAdapter(mApplication, CourseDetailActivity.this, mApplication.mOrderDetail, CourseDetailActivity.this);
                    mListView.setAdapter(mAdapter);
                    mListView.setResultSize(5);
                }
            }
        });
    }
    @Override
    public void initData() {
        //刷新监听
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        //根据课程进度显示底部按钮
        if (coursestatus != null) {
            if (coursestatus.equals("1")) {
                coursedetailfooter.setVisibility(View.VISIBLE);
                contact.setVisibility(View.VISIBLE);
            } else if (coursestatus.equals("2")) {
                coursedetailfooter.setVisibility(View.VISIBLE);
                contact.setVisibility(View.VISIBLE);
            } else if (coursestatus.equals("4")) {
                coursedetailfooter.setVisibility(View.VISIBLE);
                contact.setVisibility(View.VISIBLE);
            }
        }
        // initTheHeadInfo binds the list at once to the detail already in mApplication, which may
        // belong to an earlier order. getCourseDetail then replaces it once the fetch finishes.
        initTheHeadInfo();
        getCourseDetail();
        contact.setOnClickListener(this);
    }
    public void initTheHeadInfo() {
        mAdapter = new CourseStatusAdapter(mApplication, this, mApplication.mOrderDetail, this);
        mListView.setAdapter(mAdapter);
    }
    @Override
    public void initHeader() {
        mImageView = (ImageView) findViewById(R.id.myinfoback);
        // The back arrow routes through onClick, whose myinfoback case finishes the activity.
        mImageView.setOnClickListener(this);
        mLinearLayout = (LinearLayout) findViewById(R.id.search);
        mCenterTextView = (TextView) findViewById(R.id.titletext);
        mSaveTextView = (TextView) findViewById(R.id.save);
        mImageView.setVisibility(View.VISIBLE);
        mLinearLayout.setVisibility(View.GONE);
        mCenterTextView.setVisibility(View.VISIBLE);
        mCenterTextView.setText("课程详情");
        mSaveTextView.setVisibility(View.INVISIBLE);


    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    public void onCancel() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        // The note changes only for request code 50 with RESULT_OK and a non-null coursenoteinfo
        // extra. The text written into the static coursenoteinfo view is that extra after a fixed
        // prefix.
        if (requestCode==50 && resultCode == RESULT_OK&&mIntent.getStringExtra("coursenoteinfo")!=null) {
            coursenoteinfo.setText("备注:"+mIntent.getStringExtra("coursenoteinfo"));

        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh shows no loading dialog. On failure the current adapter stays in place,
        // and onRefreshComplete is called after either branch so the list's refresh state is
        // closed in both cases.
        putAsyncTask(new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    return appManager.getMyCourseStatus(orderId, mApplication, CourseDetailActivity.this);
                } catch (AppException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                if (!result) {
                    ToastUtils.showLong(mApplication, "加载失败。");
                } else {
                    mAdapter = new CourseStatusAdapter(mApplication, CourseDetailActivity.this, mApplication.mOrderDetail, CourseDetailActivity.this);
                    mListView.setAdapter(mAdapter);
                }
                mListView.onRefreshComplete();
            }
        });
    }
}
