/*
 * Shows teacher evaluation comments in a list. getView inflates a row once and caches its six
 * views in a ViewHolder stored as the view's tag. Each call fills the avatar, name, star rating,
 * numeric score, formatted date and text from the CommentEntity at that position.
 */
package com.android.tanqin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tanqin.activity.R;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.bean.CommentEntity;
import com.android.tanqin.bean.Entity;
import com.android.tanqin.widget.ColoredRatingBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 功能：TeacherCommentAdaper
 */
public class TeacherCommentAdapter extends MyBaseAdapter {

	public TeacherCommentAdapter(BaseApplication application, Context context, List<? extends Entity> list) {
		super(application, context, list);
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {

		// New rows are inflated and their views looked up once; reused rows get their holder back
		// from the tag.
		ViewHolder viewHolder = null;
		if (view == null) {
			view = mInflater.inflate(R.layout.activity_teahcer_evalation_list, null);
			viewHolder = new ViewHolder();
			viewHolder.userCover = (ImageView) view.findViewById(R.id.teacheravatur);
			viewHolder.mUsername = (TextView) view.findViewById(R.id.teachername);
			viewHolder.mRatingBar = (ColoredRatingBar) view.findViewById(R.id.evaluate);
			viewHolder.mRatingValue = (TextView) view.findViewById(R.id.scores);
			viewHolder.mRatingDate = (TextView) view.findViewById(R.id.ratedate);
			viewHolder.mRatingContent = (TextView) view.findViewById(R.id.evaluatecontent);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		CommentEntity mCommentEntity = (CommentEntity) getItem(position);
		imageLoader.displayImage(mCommentEntity.getCover(), viewHolder.userCover, options, animateFirstListener);
		viewHolder.mUsername.setText(mCommentEntity.getName());
		viewHolder.mRatingBar.setRating(mCommentEntity.getScore());
		// The score feeds both the rating bar and the text; it must be non-null, or toString
		// throws.
		viewHolder.mRatingValue.setText(mCommentEntity.getScore().toString());
		// getCommentDate must hold epoch milliseconds as decimal text, or parseLong throws
		// NumberFormatException. The pattern prints year, month and day with their Chinese unit
		// characters and a trailing space.
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 ");
		Date mDate = new Date(Long.parseLong(mCommentEntity.getCommentDate()));
		String date = format.format(mDate);
		viewHolder.mRatingDate.setText(date);
		viewHolder.mRatingContent.setText(mCommentEntity.getContents());

		return view;
	}

	/**
	 * Plain view cache; getView fills every field when it inflates a row.
	 */
	public class ViewHolder {

		private ImageView userCover;
		private TextView mUsername;
		private ColoredRatingBar mRatingBar;
		private TextView mRatingDate;
		private TextView mRatingContent;
		private TextView mRatingValue;
	}
}
