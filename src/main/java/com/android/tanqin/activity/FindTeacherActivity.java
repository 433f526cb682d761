/*
 * Shows a paged, pull-to-refresh list of teachers fetched from the server and opens a detail
 * screen for the teacher that was tapped. onCreate builds the header and the list, then
 * loadTeachers fetches page 1 behind a loading dialog. onRefresh reloads page 1 and onLoad fetches
 * the next page, each as an AsyncTask queued with putAsyncTask. Every fetch goes through
 * AppManager.getNearbyTeacher, and the parsed teachers land in the shared
 * mApplication.mTeacherList, which the adapter is built over and the click handler indexes into. A
 * connectivity receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.android.tanqin.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tanqin.adapter.FindTeacherAdapter;
import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.bean.FindTeacherRequestEntity;
import com.android.tanqin.bean.TeacherEntity;
import com.android.tanqin.network.NetReceiver;
import com.android.tanqin.utils.JsonResolveUtils;
import com.android.tanqin.utils.ToastUtils;
import com.android.tanqin.widget.TanQinRefreshListView;

/**
 * 看看同行
 */
public class FindTeacherActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        TanQinRefreshListView.OnRefreshListener, TanQinRefreshListView.OnCancelListener,
        TanQinRefreshListView.OnLoadListener, Handler.Callback {
    View view = null;
    Button button = null;
    ImageView mDialImageView;
    private FindTeacherAdapter mAdapter;
    /**
     * Page number of the last page loaded; refresh sets it back to 1 and onLoad moves it forward.
     */
    private int currentPage = 1;
    protected LayoutInflater mInflater;
    private TanQinRefreshListView mListView;
    private View footer;
    private TextView more;
    private ProgressBar loading;
    private TextView loadFull;
    private TextView noData;
    public RelativeLayout errorItem;
    public TextView errorText;
    /**
     * Because this activity is passed as the Handler.Callback, messages reach the activity's
     * handleMessage first; that method returns false, so this override runs after it.
     */
    public Handler mHandler = new Handler(this) {
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }

        }
    };
    // 网络监听
    NetReceiver mReceiver = new NetReceiver(this);
    /**
     * Gets CONNECTIVITY_ACTION in onCreate just before mReceiver is registered with it.
     */
    IntentFilter mFilter = new IntentFilter();
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    /**
     * Shows the same error bar and text as handleMessage does for message 0.
     */
    public void showTheNetStatus() {
        errorItem.setVisibility(View.VISIBLE);
        errorText.setText("无法连接网络，请检查网络设置");
    }

    TextView mSaveTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findteacher);
        mInflater = LayoutInflater.from(this);
        initHeader();
        initViews();
        initEvents();
        initData();

        // The receiver registered here is unregistered in onDestroy; both calls must stay paired
        // or the registration outlives the activity.
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mReceiver, mFilter);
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

    @Override
    public void initViews() {
        // Runs after initHeader and before initEvents, which attaches listeners to this list and
        // needs it set.
        mListView = (TanQinRefreshListView) findViewById(R.id.teacher_overview);

        errorItem = (RelativeLayout) findViewById(R.id.rl_error_item);
        errorText = (TextView) errorItem.findViewById(R.id.tv_connect_errormsg);
    }

    protected void initEvents() {

        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnCancelListener(this);
        mListView.setOnLoadListener(this);
    }

    @Override
    public void initData() {
        loadTeachers();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    private void loadTeachers() {

        // First load: shows mLoadingDialog, asks for page 1 in "refresh" mode and dismisses the
        // dialog on both success and failure.
        putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mLoadingDialog.show();
            }

            @Override
            protected Boolean doInBackground(Void... params) {

                FindTeacherRequestEntity findTeacherRequest = new FindTeacherRequestEntity();
                findTeacherRequest.setPageNum("1");

                try {
                    // An AppException is caught and turned into false, so onPostExecute treats it
                    // like any other failed fetch.
                    return AppManager.getNearbyTeacher("refresh", findTeacherRequest, mApplication,
                            FindTeacherActivity.this);
                } catch (AppException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                if (!result) {
                    ToastUtils.showShort(mApplication, "加载失败。");
                    mListView.setResultSize(0);
                } else {
                    // Parses mApplication.mTeacherPage into the shared teacher list on the UI
                    // thread before the adapter is built over that list.
                    JsonResolveUtils.resolveTeacher("refresh", mApplication, mApplication.mTeacherPage);
                    mAdapter = new FindTeacherAdapter(mApplication, FindTeacherActivity.this,
                            mApplication.mTeacherList);
                    mListView.setAdapter(mAdapter);
                }
                mLoadingDialog.dismiss();
            }
        });
    }

    @Override
    public void initHeader() {

        mImageView = (ImageView) findViewById(R.id.myinfoback);
        mImageView.setOnClickListener(this);
        mLinearLayout = (LinearLayout) findViewById(R.id.search);
        mCenterTextView = (TextView) findViewById(R.id.titletext);
        mSaveTextView =(TextView)findViewById(R.id.save);
        mImageView.setVisibility(View.VISIBLE);
        mLinearLayout.setVisibility(View.GONE);
        mLinearLayout.setOnClickListener(this);
        mCenterTextView.setVisibility(View.VISIBLE);
        mCenterTextView.setText("看看同行");
        mSaveTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCancel() {
        // Drops the queued tasks first, then stops the list's refresh indicator so it is not left
        // spinning.
        clearAsyncTask();
        mListView.onRefreshComplete();
    }

    @Override
    public void onRefresh() {

        putAsyncTask(new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {

                FindTeacherRequestEntity findTeacherRequest = new FindTeacherRequestEntity();

                // Reset on the background thread before the request, so the next onLoad counts on
                // from 1.
                currentPage = 1;

                findTeacherRequest.setPageNum(currentPage + "");

                try {
                    return AppManager.getNearbyTeacher("refresh", findTeacherRequest, mApplication,
                            FindTeacherActivity.this);
                } catch (AppException e) {
                    e.printStackTrace();
                }

                return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                if (!result) {
                    ToastUtils.showShort(mApplication, "加载失败。");
                    mListView.setResultSize(0);
                } else {
                    JsonResolveUtils.resolveTeacher("refresh", mApplication, mApplication.mTeacherPage);
                    mAdapter = new FindTeacherAdapter(mApplication, FindTeacherActivity.this,
                            mApplication.mTeacherList);
                    mListView.setAdapter(mAdapter);
                    // Unlike loadTeachers, success here also resets the result size, and the
                    // list's refresh indicator is ended instead of a dialog.
                    mListView.setResultSize(0);
                }

                mListView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Teacher rows are offset by one: position 1 maps to index 0. With 3 teachers, positions 1
        // to 3 open teachers 0 to 2, and position 4, one past the last, returns without doing
        // anything.
        if (mApplication.mTeacherList.size() + 1 == position) {
            return;
        }

        TeacherEntity teacher = mApplication.mTeacherList.get(position - 1);

        // Each value is sent to the detail screen as a string; any missing value is sent as "0",
        // and numeric fields are converted with toString.
        Intent intent = new Intent(this, OtherTeacherDetailAcitvity.class);

        String teacherId = teacher.getTeacherId();
        String favorite = teacher.getFavorite();
        String score = teacher.getScore() != null ? teacher.getScore().toString() : null;
        String classcount = teacher.getClassCount() != null ? teacher.getClassCount().toString() : null;
        String studentCount = teacher.getStudentCount() != null ? teacher.getStudentCount().toString() : null;
        String minPrice = teacher.getMinPrice();
        String maxPrice = teacher.getMaxPrice();

        if (teacherId != null) {
            intent.putExtra("teacherId", teacherId);
        } else {
            intent.putExtra("teacherId", "0");
        }
        if (favorite != null) {
            intent.putExtra("favorite", favorite);
        } else {
            intent.putExtra("favorite", "0");
        }
        if (score != null) {
            intent.putExtra("score", score);
        } else {
            intent.putExtra("score", "0");
        }
        if (classcount != null) {
            intent.putExtra("classcount", classcount);
        } else {
            intent.putExtra("classcount", "0");
        }
        if (studentCount != null) {
            intent.putExtra("studentCount", studentCount);
        } else {
            intent.putExtra("studentCount", "0");
        }
        // Both prices are sent only when both are present; otherwise a single "pricerange" extra
        // of "0" is sent in their place.
        if (minPrice != null && maxPrice != null) {
            intent.putExtra("minPrice", minPrice);
            intent.putExtra("maxPrice", maxPrice);
        } else {
            intent.putExtra("pricerange", "0");
        }
        // This put is overwritten by one of the branches below, so the extra always ends up as the
        // seniority or "0".
        intent.putExtra("seniority", "0");
        if (teacher.getSeniority() != null) {
            intent.putExtra("seniority", teacher.getSeniority().toString());
        } else {
            intent.putExtra("seniority", "0");
        }

        mListView.setResultSize(0);
        startActivity(intent);

    }

    public void onManualRefresh() {
        mListView.onManualRefresh();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        // Only request code 50 with RESULT_OK is handled, and only a "filt" status reloads the
        // list from page 1.
        if (requestCode == 50 && resultCode == RESULT_OK) {
            String status = mIntent.getStringExtra("status");
            if (status.equals("filt")) {
                onRefresh();
            }
        }
        return;

    }

    @Override
    public void onLoad() {
        putAsyncTask(new AsyncTask<Void, Void, Boolean>() {

            int itemNumBeforeLoad = mApplication.mTeacherList.size();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(Void... params) {

                FindTeacherRequestEntity findTeacherRequest = new FindTeacherRequestEntity();

                // Each load asks for the page after the last one loaded; a failed load steps back,
                // so trying again asks for the same page. onRefresh resets this to 1, so the first
                // load after a refresh asks for page 2.
                currentPage++;

                findTeacherRequest.setPageNum(currentPage + "");

                try {
                    // Passes an empty mode where refresh passes "refresh"; the same empty mode is
                    // given to resolveTeacher once the request succeeds.
                    return AppManager.getNearbyTeacher("", findTeacherRequest, mApplication, FindTeacherActivity.this);
                } catch (AppException e) {
                    e.printStackTrace();
                }

                return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                // The loading footer is ended before the result is checked, so it stops on both
                // success and failure.
                mListView.onLoadComplete();
                if (!result) {
                    ToastUtils.showShort(mApplication, "加载失败。");
                    // Steps the page back so the next load asks for the page that failed.
                    currentPage--;
                    // On failure the result size is set to the whole current list size.
                    mListView.setResultSize(mApplication.mTeacherList.size());
                } else {
                    // 只要大于10，一般说明有更多数据，不排除后台刚好给10的情况;后台给大于0，小于10就可以说明没有更多数据
                    JsonResolveUtils.resolveTeacher("", mApplication, mApplication.mTeacherPage);
                    // The remainder by PAGE_SIZE tells the list whether the last page was short.
                    // With a page size of 10, 23 teachers give 3, which marks a short last page,
                    // while 20 teachers give 0, the same value a full page gives.
                    mListView.setResultSize(mApplication.mTeacherList.size() % TanQinRefreshListView.PAGE_SIZE);
                    // Relies on mAdapter having been created by an earlier successful loadTeachers
                    // or onRefresh.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Message 0 shows the network error bar; returning false lets the handler's own
            // handleMessage run as well.
            case 0:
                errorItem.setVisibility(View.VISIBLE);
                errorText.setText("无法连接网络，请检查网络设置");
                break;
        }
        return false;
    }
}
