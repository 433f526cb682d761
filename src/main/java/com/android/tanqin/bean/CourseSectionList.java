/*
 * Groups a user's orders into three CourseEntity lists (waiting confirmation, ongoing and
 * finished), together with the user's cover, name and remark. Each list is stored and returned as
 * the same reference and is null until set, so an empty section may be null rather than an empty
 * list.
 */
package com.android.tanqin.bean;

import java.util.List;

public class CourseSectionList extends Entity {
	private List<CourseEntity> mWaitConfirm;
	private List<CourseEntity> mOnGoing;
	private List<CourseEntity> mFinished;
	private String mUserCover;
	private String mUserNmae;
	private String mUserRemark;
	
	

	public String getmUserCover() {
		return mUserCover;
	}

	public void setmUserCover(String mUserCover) {
		this.mUserCover = mUserCover;
	}

	public String getmUserNmae() {
		return mUserNmae;
	}

	public void setmUserNmae(String mUserNmae) {
		this.mUserNmae = mUserNmae;
	}

	public String getmUserRemark() {
		return mUserRemark;
	}

	public void setmUserRemark(String mUserRemark) {
		this.mUserRemark = mUserRemark;
	}

	/**
	 * No list is created by default, so callers must null-check before iterating.
	 */
	public List<CourseEntity> getmWaitConfirm() {
		return mWaitConfirm;
	}

	public void setmWaitConfirm(List<CourseEntity> mWaitConfirm) {
		this.mWaitConfirm = mWaitConfirm;
	}

	public List<CourseEntity> getmOnGoing() {
		return mOnGoing;
	}

	public void setmOnGoing(List<CourseEntity> mOnGoing) {
		this.mOnGoing = mOnGoing;
	}

	public List<CourseEntity> getmFinished() {
		return mFinished;
	}

	public void setmFinished(List<CourseEntity> mFinished) {
		this.mFinished = mFinished;
	}

}
