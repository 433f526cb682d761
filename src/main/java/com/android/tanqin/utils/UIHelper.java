/*
 * Starts the app's screens from anywhere: each method builds an Intent for the target activity,
 * adds that screen's string extras and calls startActivity on the given context. Most methods
 * reuse the single static mIntent, where setClass retargets it but the extras and flags put on it
 * by earlier calls stay and are delivered again unless overwritten under the same key. Five
 * methods instead assign a new Intent to mIntent, which drops everything accumulated so far, and
 * the methods that reuse mIntent afterwards start from that fresh object. returnLogin alone uses a
 * local Intent and leaves the shared one untouched.
 */
package com.android.tanqin.utils;

import android.content.Context;
import android.content.Intent;

import com.android.tanqin.activity.ApplyJoinUsActivity;
import com.android.tanqin.activity.CourseDetailActivity;
import com.android.tanqin.activity.CourseEvaluationActivity;
import com.android.tanqin.activity.CoursePriceDetailActivity;
import com.android.tanqin.activity.FindTeacherActivity;
import com.android.tanqin.activity.HomeWorkDetailActivity;
import com.android.tanqin.activity.LoginActivity;
import com.android.tanqin.activity.MyAccountActivity;
import com.android.tanqin.activity.MyCourseActivity;
import com.android.tanqin.activity.MyCourseDetailEditActivity;
import com.android.tanqin.activity.MyCourseInfoDetailIndexActivity;
import com.android.tanqin.activity.MyCourseInfoExperienceActivity;
import com.android.tanqin.activity.MyCourseInfoSortListActivity;
import com.android.tanqin.activity.MyCourseInfoTeacherAttendPriceActivity;
import com.android.tanqin.activity.NoteCourseActivity;
import com.android.tanqin.activity.NoteInfoActivity;
import com.android.tanqin.activity.ProtocolActivity;
import com.android.tanqin.activity.SettingActivity;
import com.android.tanqin.activity.StudentActivity;
import com.android.tanqin.activity.StudentDetailPreviewActivity;
import com.android.tanqin.activity.StudentInfoActivity;
import com.android.tanqin.activity.TeacherCourseEvaluationActivity;
import com.android.tanqin.activity.TeacherDetailAcitvity;
import com.android.tanqin.activity.TeacherEvaluationActivity;
import com.android.tanqin.activity.WhyJoinUsActivity;
import com.android.tanqin.bean.CourseEntity;
import com.android.tanqin.video.VideoPlayActivity;

public class UIHelper {
	/**
	 * This is shared across all calls, mutated in place by the setClass methods and replaced by
	 * the methods that construct a new Intent. Its contents therefore depend on which methods ran
	 * before.
	 */
	static Intent mIntent = new Intent();
	/**
	 * 用户没有登录或者没有登录成功跳转至登录界面
	 * 
	 * @param context
	 */
	public static void returnLogin(Context context) {
		// It builds its own Intent, so no extras left on mIntent by other screens reach the login
		// screen.
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}

	public static void startMyAccountActivity(Context context) {
		// This reuses mIntent without clearing it, so extras such as mOpenType or orderId from an
		// earlier launch are still attached.
		mIntent.setClass(context, MyAccountActivity.class);
		context.startActivity(mIntent);
	}

	/** 我的课程带参数 */
	public static void startMyCourseActivity(Context context, String mOpenType) {
		mIntent.setClass(context, MyCourseActivity.class);
		// The mOpenType key is shared with the startStudentActivity overload and stays on mIntent
		// afterwards. A later no-argument startStudentActivity call therefore also delivers the
		// last value put here or there, unless mIntent was replaced in between.
		mIntent.putExtra("mOpenType", mOpenType);
		context.startActivity(mIntent);
	}

	/** 学生 */
	public static void startStudentActivity(Context context) {
		mIntent.setClass(context, StudentActivity.class);
		context.startActivity(mIntent);
	}

	/** 学生 带参数 */
	public static void startStudentActivity(Context context, String mOpenType) {
		mIntent.setClass(context, StudentActivity.class);
		mIntent.putExtra("mOpenType", mOpenType);
		context.startActivity(mIntent);
	}

	/** 找老师 无参 */
	public static void startFindTeacherActivity(Context context) {
		mIntent.setClass(context, FindTeacherActivity.class);
		context.startActivity(mIntent);
	}

	/** 设置 */
	public static void startSettingActivity(Context context) {
		mIntent.setClass(context, SettingActivity.class);
		context.startActivity(mIntent);
	}

	/** 课程详情编辑 */
	public static void startMyCourseDetailEditActivity(Context context,
			String type) {
		mIntent.setClass(context, MyCourseDetailEditActivity.class);
		mIntent.putExtra("type", type);
		context.startActivity(mIntent);
	}

	/** 登录 */
	public static void startLoginActivity(Context context) {
		mIntent.setClass(context, LoginActivity.class);
		context.startActivity(mIntent);
	}

	/** 我的课程列表子项-->课程列表详情 */
	public static void startCourseDetailActivity(Context context,
			CourseEntity mCourseEntity) {
		// Eleven entity fields are copied into extras under these exact keys, which the receiving
		// screen must read with the same spelling. A null mCourseEntity throws
		// NullPointerException here, before anything starts.
		mIntent.setClass(context, CourseDetailActivity.class);
		mIntent.putExtra("orderId", mCourseEntity.getOrderId());
		mIntent.putExtra("phone", mCourseEntity.getPhone());
		mIntent.putExtra("teacherId", mCourseEntity.getTeacherId());
		mIntent.putExtra("teachaddress", mCourseEntity.getTeachAddress());
		mIntent.putExtra("coursename", mCourseEntity.getCourseName());
		mIntent.putExtra("teachmode", mCourseEntity.getTeachModel());
		mIntent.putExtra("orderType", mCourseEntity.getOrderType());
		mIntent.putExtra("sumclass", mCourseEntity.getSumClassCount());
		mIntent.putExtra("totalprice", mCourseEntity.getTotalPrice());
		mIntent.putExtra("orderNumber", mCourseEntity.getOrderNumber());
		// Statuses "5", "6" and "7" give the header its red status text, and "1", "2" and "4" its
		// contact footer.
		mIntent.putExtra("coursestatus", mCourseEntity.getCourseStatus());

		context.startActivity(mIntent);
	}

	/** 课程详情-->*课程金额详情 */
	public static void startCoursePriceDetailActivity(Context context,
			String courseId) {
		mIntent.setClass(context, CoursePriceDetailActivity.class);
		mIntent.putExtra("courseId", courseId);
		context.startActivity(mIntent);
	}

	/** 学生-->学生资料 */
	public static void startStudentInfoActivity(Context context,
			String studentId, String userCover, String userName,
			String otherRemark) {
		// All four values are put even when null. putExtra stores the null, which replaces any
		// earlier value under the same key.
		mIntent.setClass(context, StudentInfoActivity.class);
		mIntent.putExtra("studentId", studentId);
		mIntent.putExtra("userCover", userCover);
		mIntent.putExtra("userName", userName);
		mIntent.putExtra("otherRemark", otherRemark);
		context.startActivity(mIntent);
	}

	/** 我的课程--> */
	// 新课程-保存-课程基本信息
	public static void startMyCourseInfoDetailIndexActivity(Context context,
			String courseId, String teachType, String addcourse) {
		mIntent.setClass(context, MyCourseInfoDetailIndexActivity.class);
		// startMyCourseInfoSortListActivity also puts courseId and addcourse, so whichever of the
		// two ran last decides what the other course-info screens receive.
		mIntent.putExtra("courseId", courseId);
		mIntent.putExtra("teachType", teachType);
		mIntent.putExtra("addcourse", addcourse);
		context.startActivity(mIntent);
	}

	// 设置跳转无参的MyCourseInfoExperienceActivity
	public static void startMyCourseInfoExperienceActivity(Context context) {
		// This carries no extras of its own, so the courseId, teachType and addcourse last put on
		// mIntent arrive with it unless mIntent was replaced since.
		mIntent.setClass(context, MyCourseInfoExperienceActivity.class);
		context.startActivity(mIntent);
	}

	/** 我的课程--> */
	// 我要找老师-教师列表-下一步-老师能教的年级列表
	public static void startMyCourseInfoSortListActivity(Context context,
			String courseId, String addcourse) {
		mIntent.setClass(context, MyCourseInfoSortListActivity.class);
		mIntent.putExtra("courseId", courseId);
		mIntent.putExtra("addcourse", addcourse);
		context.startActivity(mIntent);
	}

	/** 
	 *找老师-->老师能教的年级费用列表
	 */
	public static void startMyCourseInfoTeacherAttendPriceActivity(
			Context mContext) {
		mIntent.setClass(mContext, MyCourseInfoTeacherAttendPriceActivity.class);
		mContext.startActivity(mIntent);
	}

	/** Teacher评价老师 */
	public static void startEvaluateTeacherActivity(Context mContext,
			String teacherId) {
		// Assigning a new Intent discards every extra and flag accumulated on the shared one,
		// including the new-task flag set by startVideoPlayActivity. The setClass methods called
		// afterwards build on this fresh object.
		mIntent = new Intent(mContext, TeacherEvaluationActivity.class);
		mIntent.putExtra("teacherId", teacherId);
		mContext.startActivity(mIntent);
	}

	/** 为什么加入我们 */
	public static void startWhyJoinUsActivity(Context mContext) {
		mIntent = new Intent(mContext, WhyJoinUsActivity.class);
		mContext.startActivity(mIntent);
	}

	public static void startApplyJoinUsActivity(Context mContext) {
		mIntent = new Intent(mContext, ApplyJoinUsActivity.class);
		mContext.startActivity(mIntent);
	}

	// ”teacherevaluation“的跳转规则
	public static void startTeacherEvaluationActivity(Context mContext,
			String teacherId) {
		// This does the same as startEvaluateTeacherActivity: both open TeacherEvaluationActivity
		// with a teacherId extra on a fresh Intent.
		mIntent = new Intent(mContext, TeacherEvaluationActivity.class);
		mIntent.putExtra("teacherId", teacherId);
		mContext.startActivity(mIntent);
	}

	/** 我的课程-->课程-->评价列表 */
	// 跳转课程列表子项-评价课程评价课程
	public static void startTeacherCourseEvaluationActivity(Context mContext,
			String orderId, String classNumber) {
		// This is a fresh Intent, so only orderId and classNumber reach the evaluation list.
		mIntent = new Intent(mContext, TeacherCourseEvaluationActivity.class);
		mIntent.putExtra("orderId", orderId);
		mIntent.putExtra("classNumber", classNumber);
		mContext.startActivity(mIntent);
	}

	/**
	 * The context comes last here, unlike most methods. Both leading arguments are Strings, so
	 * swapping teacherId and orderId still compiles.
	 */
	public static void startCourseEvaluationActivity(String teacherId,
			String orderId, Context context) {
		mIntent.setClass(context, CourseEvaluationActivity.class);
		mIntent.putExtra("teacherId", teacherId);
		mIntent.putExtra("orderId", orderId);
		context.startActivity(mIntent);
	}
	
	/** 跳转tanqin 协议 **/
	public static void startProtocalActivity(Context mContext){
		mIntent.setClass(mContext, ProtocolActivity.class);
		mContext.startActivity(mIntent);
	}
	
	/** 学生预览 **/
	public static void startStudentDetailPreviewActivity(Context mContext,String uid){
		// StudentDetailPreviewActivity and TeacherDetailAcitvity both get a uid extra, so each
		// call overwrites the other's value on the shared Intent.
		mIntent.setClass(mContext, StudentDetailPreviewActivity.class);
		mIntent.putExtra("uid", uid);
		mContext.startActivity(mIntent);
	}

	//老师预览
	public static void startTeacherDetailAcitvity(Context mContext,String uid){
		mIntent.setClass(mContext, TeacherDetailAcitvity.class);
		mIntent.putExtra("uid", uid);
		mContext.startActivity(mIntent);
	}
	
	public static void startHomeWorkDetailActivity(Context mContext,Integer workId){
		mIntent.setClass(mContext, HomeWorkDetailActivity.class);
		// A null workId throws NullPointerException at toString. The id travels as a String, so 42
		// becomes "42".
		mIntent.putExtra("workId",workId.toString());
		mContext.startActivity(mIntent);
	}
	
	public static void startVideoPlayActivity(Context mContext,String videoUrl){
		mIntent.setClass(mContext, VideoPlayActivity.class);
		mIntent.putExtra("videoUrl",videoUrl);
		// setFlags replaces all existing flags with FLAG_ACTIVITY_NEW_TASK, which lets the launch
		// work from a non-activity context. The flag stays on mIntent for the setClass methods
		// that follow, until a method assigns a new Intent.
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(mIntent);
	}
	/** 跳转NoteInfoActivity 学生备注 **/
	public static void startNoteInfoActivity(Context mContext,String studentId,String studentName,String otherRemark){
		mIntent.setClass(mContext, NoteInfoActivity.class);
		mIntent.putExtra("studentId", studentId);
		mIntent.putExtra("studentName", studentName);
		mIntent.putExtra("otherRemark ", otherRemark);
		mContext.startActivity(mIntent);
	}
	/** 跳转NoteCourseActivity 课程备注 **/
	public static void startNoteCourseActivity(String orderId,String classNumber,String otherRemark,String courseName,Context mContext){
		// The parameter order differs from startNoteInfoActivity: the context comes last and
		// otherRemark is third.
		mIntent.setClass(mContext, NoteCourseActivity.class);
		mIntent.putExtra("orderId", orderId);
		mIntent.putExtra("classNumber", classNumber);
		mIntent.putExtra("otherRemark", otherRemark);
		mIntent.putExtra("courseName", courseName);
		mContext.startActivity(mIntent);
	}
}
