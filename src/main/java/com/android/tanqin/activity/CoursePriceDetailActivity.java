/*
 * Shows a read-only preview of one course whose id comes from the "courseId" intent extra.
 * onCreate binds the views, then initData starts a background AppManager.getCourseDetail call
 * behind a loading dialog. Only when that call reports success does initValue read
 * mApplication.mCourseDetailEntity and fill the text views, turning code strings into labels and
 * hiding price rows that have no value. Package prices are rendered by the inner
 * MyTeachPriceAdapter inside a CustomLinearLayout. Tapping the teachercommentlist image closes the
 * screen.
 */
package com.android.tanqin.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tanqin.adapter.MyBaseAdapter;
import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.bean.CoursePrice;
import com.android.tanqin.bean.Entity;
import com.android.tanqin.bean.OperCourseRequestEntity;
import com.android.tanqin.widget.CustomLinearLayout;

import java.util.List;

/**
 * 课程预览
 *
 */
public class CoursePriceDetailActivity extends BaseActivity implements
        View.OnClickListener {
    ImageView teachercommentlist;
    //课程名称，描述，授课对象，授课安排，上课模式，使用教材，学费是否包含教材
    private TextView coursetitle, selcontent, teachobj, teacharrange, teachmode, usebook, xuefeibaohanjiaocai, xueshenghasjiaocai;
    private TextView unitpricetitle, smpricetitle, experiencetitle;
    CustomLinearLayout taocanprice;
    LinearLayout taocancontianer;
    String courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_detail_preview_popuwindow);

        // If the extra is absent, courseId is null and is passed to getCourseDetail as is.
        courseId = getIntent().getStringExtra("courseId");

        // initViews must come first, because initData sets a listener on teachercommentlist and
        // initValue writes into the views bound there.
        initViews();

        initData();
    }

    @Override
    public void initViews() {
        selcontent = (TextView) findViewById(R.id.selcontent);
        teachobj = (TextView) findViewById(R.id.teachobj);
        teacharrange = (TextView) findViewById(R.id.teacharrange);
        teachmode = (TextView) findViewById(R.id.teachmode);
        usebook = (TextView) findViewById(R.id.usebook);
        xuefeibaohanjiaocai = (TextView) findViewById(R.id.xuefeibaohanjiaocai);
        xueshenghasjiaocai = (TextView) findViewById(R.id.xueshenghasjiaocai);

        coursetitle = (TextView) findViewById(R.id.coursetitle);
        teachercommentlist = (ImageView) findViewById(R.id.teachercommentlist);
        unitpricetitle = (TextView) findViewById(R.id.unitpricetitle);
        smpricetitle = (TextView) findViewById(R.id.smpricetitle);
        experiencetitle = (TextView) findViewById(R.id.experiencetitle);

        taocanprice = (CustomLinearLayout) findViewById(R.id.taocanprice);
        taocancontianer = (LinearLayout) findViewById(R.id.taocancontianer);
    }

    @Override
    public void initHeader() {

    }

    @Override
    public void initData() {
        teachercommentlist.setOnClickListener(this);

        // The dialog is shown in onPreExecute and dismissed in onPostExecute after either outcome.
        // An AppException is turned into false.
        putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mLoadingDialog.show();
            }

            @Override
            protected Boolean doInBackground(Void... params) {

                Boolean mResult;
                try {
                    mResult = AppManager.getCourseDetail(mApplication,
                            CoursePriceDetailActivity.this, courseId);
                } catch (AppException e) {
                    e.printStackTrace();
                    mResult = false;
                }

                return mResult;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // On failure no message is shown, and the views keep whatever text the layout
                // gives them.
                if (result) {
                    initValue();
                }
                mLoadingDialog.dismiss();
            }
        });
    }

    public void initValue() {
        // Reads the shared detail object on the application. It is only reached after
        // getCourseDetail returned true.
        OperCourseRequestEntity mCourseDetailEntity = mApplication.mCourseDetailEntity;
        if (mCourseDetailEntity.getCourseName() != null
                && !mCourseDetailEntity.getCourseName().equals("")) {
            coursetitle.setText(mCourseDetailEntity.getCourseName());
        } else {
            coursetitle.setText("");
        }

        if (mCourseDetailEntity.getDescription() != null
                && !mCourseDetailEntity.getDescription().equals("")) {
            selcontent.setText(mCourseDetailEntity.getDescription());
        } else {
            // An empty description gets a placeholder text, while most other empty fields get an
            // empty string.
            selcontent.setText("还未设置课程描述");
        }

        if (mCourseDetailEntity.getTeachObject() != null
                && !mCourseDetailEntity.getTeachObject().equals("")) {
            // Codes "1", "2" and "3" each pick one label. Any other non-empty code leaves the
            // layout's text unchanged.
            if (mCourseDetailEntity.getTeachObject().equals("1")) {
                teachobj.setText("儿童");
            } else if (mCourseDetailEntity.getTeachObject().equals("2")) {
                teachobj.setText("成人");
            } else if (mCourseDetailEntity.getTeachObject().equals("3")) {
                teachobj.setText("皆可");
            }
        } else {
            teachobj.setText("");
        }

        if (mCourseDetailEntity.getTeachModel() != null
                && !mCourseDetailEntity.getTeachModel().equals("")) {
            if (mCourseDetailEntity.getTeachModel().equals("1")) {
                teacharrange.setText("老师上门");
            } else if (mCourseDetailEntity.getTeachModel().equals("2")) {
                teacharrange.setText("学生上门");
            } else if (mCourseDetailEntity.getTeachModel().equals("3")) {
                teacharrange.setText("老师上门、学生上门");
            }
        } else {
            teacharrange.setText("");
        }

        if (mCourseDetailEntity.getTeachScope() != null
                && !mCourseDetailEntity.getTeachScope().equals("")) {
            // Teach scope has only two codes, "1" and "2". A "3" here would leave the text
            // unchanged.
            if (mCourseDetailEntity.getTeachScope().equals("1")) {
                teachmode.setText("1对1");
            } else if (mCourseDetailEntity.getTeachScope().equals("2")) {
                teachmode.setText("1对多");
            }
        } else {
            teachmode.setText("");
        }

        if (mCourseDetailEntity.getTeachMaterial() != null
                && !mCourseDetailEntity.getTeachMaterial().equals("")) {
            usebook.setText(mCourseDetailEntity.getTeachMaterial());
        } else {
            usebook.setText("");
        }

        if (mCourseDetailEntity.getMaterialFee() != null
                && !mCourseDetailEntity.getMaterialFee().equals("")) {
            // "1" and "0" map to yes and no. An empty material-fee value defaults to the "no"
            // label.
            if (mCourseDetailEntity.getMaterialFee().equals("1")) {
                xuefeibaohanjiaocai.setText("是");
            } else if (mCourseDetailEntity.getMaterialFee().equals("0")) {
                xuefeibaohanjiaocai.setText("否");
            }
        } else {
            xuefeibaohanjiaocai.setText("否");
        }

        if (mCourseDetailEntity.getMaterialOwned() != null
                && !mCourseDetailEntity.getMaterialOwned().equals("")) {
            if (mCourseDetailEntity.getMaterialOwned().equals("1")) {
                xueshenghasjiaocai.setText("是");
            } else if (mCourseDetailEntity.getMaterialOwned().equals("0")) {
                xueshenghasjiaocai.setText("否");
            }
        } else {
            // An empty material-owned value defaults to the "yes" label, the opposite of the fee
            // default above.
            xueshenghasjiaocai.setText("是");
        }

        // A null or empty package list hides the whole container, not just the list, so no empty
        // section is left.
        if (mCourseDetailEntity.getCoursePrice() != null
                && !mCourseDetailEntity.getCoursePrice().isEmpty()) {
            taocanprice.setCustomAdapter(new MyTeachPriceAdapter(mApplication,
                    this, mCourseDetailEntity.getCoursePrice()));
        } else {
            taocancontianer.setVisibility(View.GONE);
        }

        // Only null hides a price line; any other value is joined into the label. For example, a
        // unit price of 120 shows "课程单价: 120元", and the door-visit and trial prices below follow
        // the same pattern.
        if (mCourseDetailEntity.getUnitPrice() != null) {
            unitpricetitle.setText("课程单价: "
                    + mCourseDetailEntity.getUnitPrice() + "元");
        } else {
            unitpricetitle.setVisibility(View.GONE);
        }
        if (mCourseDetailEntity.getSmPrice() != null) {
            smpricetitle.setText("老师上门费: "
                    + mCourseDetailEntity.getSmPrice() + "元");
        } else {
            smpricetitle.setVisibility(View.GONE);
        }
        if (mCourseDetailEntity.getTyPrice() != null) {
            experiencetitle.setText("体验课价格: "
                    + mCourseDetailEntity.getTyPrice() + "元");
        } else {
            experiencetitle.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; then a tap on the image finishes this activity.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.teachercommentlist:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Every item in the list must be a CoursePrice, because getView casts to that type.
     */
    public class MyTeachPriceAdapter extends MyBaseAdapter {

        public MyTeachPriceAdapter(BaseApplication application,
                                   Context context, List<? extends Entity> datas) {
            super(application, context, datas);
        }

        @Override
        public int getCount() {
            // The count comes straight from the list given to the constructor, so each package
            // price becomes one row.
            return mDatas.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CoursePrice mCoursePrice = (CoursePrice) getItem(position);
            // A new TextView is built on every call and convertView is not used. The text is the
            // class count followed by the price; for example, 10 classes at 900 shows "10节课900元".
            TextView mTextView = new TextView(mContext);
            mTextView.setText(mCoursePrice.getClassCount() + "节课"
                    + mCoursePrice.getPrice() + "元");
            // The text color is read from resources through the outer activity, because the
            // adapter holds only a plain Context.
            mTextView.setTextColor(CoursePriceDetailActivity.this.getResources().getColor(R.color.white));
            return mTextView;
        }

    }

}
