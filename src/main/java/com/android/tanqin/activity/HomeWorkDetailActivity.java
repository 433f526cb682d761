/*
 * Shows one homework item (title, date, a thumbnail and its comments) and lets the teacher post a
 * comment. The first load and each post both go through loadWork, whose background call leaves the
 * work in mApplication.mHomeWorksEntity. showWork then renders that shared entity and sets the
 * activity result, so the calling list can update the comment count on the row at the incoming
 * position. workId and position must be read from the intent before initData starts the first
 * load.
 */
package com.android.tanqin.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.tanqin.base.AppException;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseActivity;
import com.android.tanqin.bean.CommentEntity;
import com.android.tanqin.bean.HomeWorksEntity;
import com.android.tanqin.utils.StringUtils;
import com.android.tanqin.utils.ToastUtils;
import com.android.tanqin.utils.UIHelper;
import com.android.tanqin.utils.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业详情：视频、提交时间和点评，老师可在此点评；返回时带回点评数
 */
public class HomeWorkDetailActivity extends BaseActivity {

	String workId;

	int position;

	TextView worktitle;

	TextView worktime;

	ImageView videoimage;

	ListView commentlist;

	EditText commentcontent;

	Button sendcomment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homework_detail);
		workId = getIntent().getStringExtra("workId");
		// This is -1 when the caller passed no position, and it is sent back unchanged in the
		// result.
		position = getIntent().getIntExtra("position", -1);
		initViews();
		initHeader();
		initData();
	}

	@Override
	public void initViews() {
		worktitle = (TextView) findViewById(R.id.worktitle);
		worktime = (TextView) findViewById(R.id.worktime);
		videoimage = (ImageView) findViewById(R.id.video_image);
		videoimage.setOnClickListener(this);
		commentlist = (ListView) findViewById(R.id.commentlist);
		commentcontent = (EditText) findViewById(R.id.commentcontent);
		sendcomment = (Button) findViewById(R.id.sendcomment);
		sendcomment.setOnClickListener(this);
	}

	@Override
	public void initData() {
		loadWork(null);
	}

	/**
	 * 加载作业；contents 不为空时先提交这条点评
	 */
	private void loadWork(final String contents) {
		// A null contents means a plain fetch. Otherwise the comment is posted, and the reply,
		// which workComment stores as the updated work, is rendered without a second fetch.
		putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				mLoadingDialog.show();
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					if (contents == null) {
						return AppManager.getMyWork(mApplication, HomeWorkDetailActivity.this, workId);
					}
					return AppManager.workComment(mApplication, HomeWorkDetailActivity.this, workId, contents);
				} catch (AppException e) {
					// Either request throwing ends as false, so the screen shows the failure toast
					// and keeps its current content.
					e.printStackTrace();
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				mLoadingDialog.dismiss();
				if (result) {
					if (contents != null) {
						// The input is cleared only after a successful post, so a failed comment
						// keeps the teacher's text for another try.
						commentcontent.setText("");
					}
					showWork(mApplication.mHomeWorksEntity);
				} else {
					ToastUtils.showShort(HomeWorkDetailActivity.this, "加载失败。");
				}
			}
		});
	}

	private void showWork(HomeWorksEntity work) {
		worktitle.setText(work.getTitle());
		worktime.setText(Utility.getStringDate(work.getCreateTime()));
		// Only the first resource is used, both for this thumbnail and for the video opened in
		// onClick. A work with no resources shows no image.
		if (work.getResource() != null && !work.getResource().isEmpty()) {
			imageLoader.displayImage(work.getResource().get(0).getImgUrl(), videoimage, options, animateFirstListener);
		}
		List<String> comments = new ArrayList<String>();
		if (work.getComments() != null) {
			for (CommentEntity comment : work.getComments()) {
				comments.add(comment.getName() + "：" + comment.getContents());
			}
		}
		commentlist.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, comments));
		// 作业列表按 position 写回点评数
		Intent data = new Intent();
		data.putExtra("status", "ok");
		data.putExtra("position", position);
		// The server's comment count is preferred; when it is null, the number of listed comments
		// is used instead. For example, a null count with three comments sends 3.
		data.putExtra("commentaccount", work.getCommentCount() == null ? comments.size() : work.getCommentCount());
		// This runs on every successful load, so the last load before finishing decides what the
		// caller receives.
		setResult(RESULT_OK, data);
	}

	@Override
	public void initHeader() {
		showHeader("作业详情");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myinfoback:
			finish();
			break;
		case R.id.video_image:
			HomeWorksEntity work = mApplication.mHomeWorksEntity;
			if (work.getResource() != null && !work.getResource().isEmpty()) {
				UIHelper.startVideoPlayActivity(this, work.getResource().get(0).getVideoUrl());
			}
			break;
		case R.id.sendcomment:
			String contents = commentcontent.getText().toString().trim();
			if (StringUtils.isEmpty(contents)) {
				ToastUtils.showShort(this, "请输入点评内容");
			} else {
				loadWork(contents);
			}
			break;
		default:
			break;
		}
	}
}
