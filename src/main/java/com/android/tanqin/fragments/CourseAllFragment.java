/*
 * Shows one list of orders, all loaded with the "zonghe" kind, in a pull-to-refresh list.
 * getCourse loads behind a loading dialog and builds a fresh adapter. It runs from init in
 * onCreateView and again from onResume, so the first display starts two loads. onRefresh loads
 * without the dialog and notifies the existing adapter instead. Both read their results from
 * mApplication.mCourseList, which item clicks also index, and both queue their task with
 * putAsyncTask so that onCancel can drop them.
 */
package com.android.tanqin.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.tanqin.activity.CourseDetailActivity;
import com.android.tanqin.activity.R;
import com.android.tanqin.adapter.CourseBaseAdapter;
import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.base.BaseFragment;
import com.android.tanqin.bean.CourseEntity;
import com.android.tanqin.utils.ToastUtils;
import com.android.tanqin.widget.TanQinRefreshListView;

/**
 * The ValidFragment check is suppressed because of the constructor that takes arguments; when the
 * framework recreates a fragment it uses the no-argument constructor, which passes nothing to the
 * base class.
 */
@SuppressLint("ValidFragment")
public class CourseAllFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, TanQinRefreshListView.OnRefreshListener, TanQinRefreshListView.OnCancelListener {
    View view = null;

    private TanQinRefreshListView mListView;
    private CourseBaseAdapter mAdapter;

    public CourseAllFragment(BaseApplication application, Activity activity, Context context) {
        super(application, activity, context);
    }

    public CourseAllFragment() {
    }

    /**
     * Stores key in the arguments bundle, which the framework keeps across recreation, unlike the
     * constructor arguments.
     */
    static CourseAllFragment newInstance(String key, BaseApplication application, Activity activity, Context context) {
        CourseAllFragment myFragment = new CourseAllFragment(application, activity, context);
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getArguments();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        initViews(inflater, container);
        initEvents();
        init();
        return view;
    }

    protected void initViews(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.activity_course_all, container, false);
        mListView = (TanQinRefreshListView) view.findViewById(R.id.mylistviewall);
    }

    @Override
    protected void initEvents() {
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnCancelListener(this);
    }

    @Override
    protected void init() {
        getCourse();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions run one ahead of mCourseList indices, so row 1 reads index 0. The
        // mPosition extra carries the same index as a string; for example, row 3 gives "2".
        CourseEntity courseEntity = CourseAllFragment.this.mApplication.mCourseList.get(position - 1);
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.putExtra("orderId", courseEntity.getOrderId());
        intent.putExtra("phone",courseEntity.getPhone());
        intent.putExtra("teacherId", courseEntity.getTeacherId());
        intent.putExtra("key", "zonghe");
        intent.putExtra("mPosition",position -1 +"");
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        getCourse();
    }

    private void getCourse() {
        putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mLoadingDialog.show();
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    // Runs off the main thread; an AppException is treated the same as a false
                    // result.
                    return AppManager.getMyCourseList("zonghe",mApplication, getActivity());
                } catch (AppException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                mLoadingDialog.dismiss();

                // Any false result shows the load-failure message, whatever the cause. The
                // adapter is rebuilt in both branches over mCourseList, which a failure empties
                // first, so no orders from before stay shown.
                if (!result) {
                    ToastUtils.showLong(getActivity(), "加载失败。");
                    mApplication.mCourseList.clear();
                    mAdapter = new CourseBaseAdapter(mApplication,mContext, mApplication.mCourseList,"zonghe");
                    mListView.setAdapter(mAdapter);
                    mListView.setResultSize(0);
                } else {
                    mAdapter = new CourseBaseAdapter(mApplication,mContext, mApplication.mCourseList,"zonghe");
                    mListView.setAdapter(mAdapter);
                    mListView.setResultSize(-1);

                }
            }

        });
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onCancel() {
        // Drops the queued tasks first, then ends the refresh state so the list does not stay in
        // refreshing mode.
        clearAsyncTask();
        mListView.onRefreshComplete();
    }

    @Override
    public void onRefresh() {
        // Needs mAdapter from an earlier getCourse, because this path keeps that adapter and only
        // notifies it; it also shows no loading dialog.
        putAsyncTask(new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    return AppManager.getMyCourseList("zonghe", mApplication, getActivity());
                } catch (AppException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);

                if (!result) {
                    ToastUtils.showLong(getActivity(), "加载失败。");
                    // On failure the shared list is emptied before the adapter is notified, so the
                    // list view shows no stale orders.
                    mApplication.mCourseList.clear();
                    mAdapter.notifyDataSetChanged();
                    mListView.setResultSize(0);
                } else {
                   // mCourseList was refilled in place, so the kept adapter is told of the change.
                   mAdapter.notifyDataSetChanged();
                   mListView.setResultSize(5);
                }
                // Runs on both outcomes, so the list leaves its refreshing state even after a
                // failure.
                mListView.onRefreshComplete();
            }

        });
    }

    /**
     * Lets the host start a refresh on the list from outside this fragment.
     */
    public void onManualRefresh() {
        mListView.onManualRefresh();
    }
}
