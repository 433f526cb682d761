/*
 * Static client for the teacher API. Each request goes through post, which adds the stored uid and
 * token, sends the form, checks errCode and returns only the data part. The caller then reads a
 * few fields itself or hands the data to JsonResolveUtils, which fills fields of BaseApplication.
 * Most request methods return true or throw AppException. withDraw, setOrderRemark and
 * setStudentRemark report failure as false instead. ModifyInfo and getQiniuToken run their request
 * on a separate thread and wait for it. login stores the uid and token in preferences, where every
 * later request reads them.
 */
package com.android.tanqin.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.android.tanqin.activity.MuserInfoEntity;
import com.android.tanqin.bean.CommentEntity;
import com.android.tanqin.bean.FindTeacherRequestEntity;
import com.android.tanqin.bean.HomeWorksEntity;
import com.android.tanqin.bean.OperCourseRequestEntity;
import com.android.tanqin.bean.OrderDetail;
import com.android.tanqin.bean.Result;
import com.android.tanqin.bean.URLs;
import com.android.tanqin.bean.User;
import com.android.tanqin.network.NetWorkUtils;
import com.android.tanqin.network.SevenCowUtils;
import com.android.tanqin.utils.JsonResolveUtils;
import com.android.tanqin.utils.PreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 类说明：访问接口。每个请求以表单 POST 提交，带上 uid、token（登录凭证）和本次的参数；
 * 回复为 {"result":{"errCode":"0",...},"data":...}，errCode 不为 "0" 时请求失败，
 * 成功时把 data 交给 JsonResolveUtils 解析到 BaseApplication。返回值为请求是否成功。
 */
public class AppManager {

	private static final String TAG = "AppManager";
	/** 登录凭证的设置键 */
	private static final String SYS_TOKEN = "systoken";

	/**
	 * 提交请求，返回回复的 data（JSON）；网络不通、回复不可读或 errCode 不为 "0" 时抛出 AppException
	 */
	private static String post(String url, Map<String, String> fields, Context context) throws AppException {
		// The fields are copied so the caller's map is left unchanged, and uid or token entries
		// passed in by the caller win over the stored ones.
		Map<String, String> params = new HashMap<String, String>(fields);
		if (!params.containsKey("uid")) {
			params.put("uid", getUID(context));
		}
		if (!params.containsKey("token")) {
			String token = getToken(context);
			// With no stored token, an empty string is sent rather than the parameter being left
			// out.
			params.put("token", token == null ? "" : token);
		}
		String reply = NetWorkUtils.post(url, params, context);
		// A null or empty reply counts as a failure before any parsing is tried.
		if (reply == null || reply.equals("")) {
			throw new AppException("no reply: " + url);
		}
		Result result = JsonResolveUtils.resolveResult(reply);
		// Any errCode other than "0" counts as a refusal, and the message carries the URL, the
		// code and the server's text.
		if (!"0".equals(result.getErrCode())) {
			throw new AppException(url + " refused: " + result.getErrCode() + " " + result.getErrMsg());
		}
		try {
			// The reply is parsed a second time to pull out data as raw JSON text. Malformed JSON
			// or a missing data member surfaces as a RuntimeException, which is wrapped here.
			return JsonParser.parseString(reply).getAsJsonObject().get("data").toString();
		} catch (RuntimeException e) {
			throw new AppException("bad reply: " + url, e);
		}
	}

	/** 提交请求，不抛出异常：返回是否成功（调用者不处理 AppException 的请求用它） */
	private static boolean postQuietly(String url, Map<String, String> fields, Context context) {
		try {
			post(url, fields, context);
			return true;
		} catch (AppException e) {
			// Only the exception text is logged; the caller gets just false.
			Log.e(TAG, String.valueOf(e));
			return false;
		}
	}

	/** 参数表：名、值、名、值…… */
	private static Map<String, String> fields(String... namesAndValues) {
		Map<String, String> fields = new HashMap<String, String>();
		// Pairs are read two at a time. With an odd count the last name has no value and is
		// dropped, and a repeated name keeps its later value.
		for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
			fields.put(namesAndValues[i], namesAndValues[i + 1]);
		}
		return fields;
	}

	/** 请求对象的参数表：字段名为参数名，列表等以 JSON 提交，null 不提交 */
	private static Map<String, String> fields(Object request) {
		Map<String, String> fields = new HashMap<String, String>();
		// Gson leaves out null fields by default, which is how unset request fields are omitted.
		// Primitives are sent as their string form, and lists or objects as JSON text; for
		// example, a list field holding 1 and 2 becomes "[1,2]".
		JsonObject json = new Gson().toJsonTree(request).getAsJsonObject();
		for (Map.Entry<String, JsonElement> field : json.entrySet()) {
			JsonElement value = field.getValue();
			fields.put(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
		}
		return fields;
	}

	/**
	 * data must be a JSON object. An array or primitive throws IllegalStateException, and
	 * malformed text throws JsonSyntaxException; neither is an AppException.
	 */
	private static JsonObject object(String data) {
		return JsonParser.parseString(data).getAsJsonObject();
	}

	/** 在界面线程被调用的请求：在另一个线程提交，等它完成 */
	private static boolean offUiThread(final Callable<Boolean> request) {
		// A one-element array carries the worker's result back to this thread, and it stays false
		// if the request throws.
		final boolean[] done = new boolean[1];
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					done[0] = request.call();
				} catch (Exception e) {
					Log.e(TAG, String.valueOf(e));
				}
			}
		});
		thread.start();
		try {
			// join blocks the calling thread for the whole round trip. If interrupted, it restores
			// the interrupt flag and returns what done holds so far, which is false unless the
			// worker had already finished.
			thread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return done[0];
	}

	/**
	 * 用手机号和短信验证码登录，保存 uid、登录凭证和审核状态
	 */
	public static boolean login(Context context, String phone, String verifyCode, BaseApplication application)
			throws AppException {
		// The data must hold uid, token and authStatus. All three are stored as strings, and post
		// reads the first two back for every later request.
		JsonObject user = object(post(URLs.LOGIN, fields("phone", phone, "captcha", verifyCode), context));
		PreferenceUtils.setPrefString(context, BaseApplication.SYS_UID, user.get("uid").getAsString());
		PreferenceUtils.setPrefString(context, SYS_TOKEN, user.get("token").getAsString());
		PreferenceUtils.setPrefString(context, BaseApplication.SYS_AUTH_STATUS, user.get("authStatus").getAsString());
		return true;
	}

	/**
	 * 退出登录；无论接口结果如何，本机都清除登录信息
	 */
	public static boolean logout(BaseApplication application) throws AppException {
		// The finally block clears the stored login even when the request throws, and the
		// exception still reaches the caller.
		try {
			post(URLs.LOGOUT, fields(), application);
		} finally {
			PreferenceUtils.setPrefString(application, SYS_TOKEN, null);
			PreferenceUtils.setPrefString(application, BaseApplication.SYS_UID, null);
			PreferenceUtils.setPrefString(application, BaseApplication.SYS_AUTH_STATUS, null);
		}
		return true;
	}

	/** 获取短信验证码 */
	public static boolean getVerticode(String phone, Context context) throws AppException {
		post(URLs.GET_CAPTCHA, fields("phone", phone), context);
		return true;
	}

	/** 获取应用元数据（教学类型、贴纸），存入设置 METADATA */
	public static boolean getMetaData(Context context) throws AppException {
		// The raw data JSON is stored as a single preference string, without parsing.
		PreferenceUtils.setPrefString(context, BaseApplication.METADATA, post(URLs.STUDENT_GETAPPMETADATA, fields(), context));
		return true;
	}

	/** 查询审核状态，存入设置 SYS_AUTH_STATUS */
	public static boolean getTeacherStatus(BaseApplication application, Context context, String token)
			throws AppException {
		// The token passed in is sent explicitly, and because post keeps caller-supplied keys it
		// replaces the stored one.
		JsonObject status = object(post(URLs.GETTEACHERSTATUS, fields("token", token), context));
		PreferenceUtils.setPrefString(context, BaseApplication.SYS_AUTH_STATUS, status.get("authStatus").getAsString());
		return true;
	}

	/** 登录凭证；未登录时为 null */
	public static String getToken(Context context) {
		String token = PreferenceUtils.getPrefString(context, SYS_TOKEN, null);
		// An empty stored token is treated the same as none, so callers only need to test for
		// null.
		return token == null || token.equals("") ? null : token;
	}

	/** 登录用户的 ID；未登录时为 "" */
	public static String getUID(Context context) {
		return PreferenceUtils.getPrefString(context, BaseApplication.SYS_UID, "");
	}

	/** 首页数据 */
	public static boolean getHome(BaseApplication application, Context context) throws AppException {
		JsonResolveUtils.resolveHomeDataEntity(application, post(URLs.GETHOME, fields(), context));
		return true;
	}

	/** 我的学生：在读的和已授课的 */
	public static boolean getStudentList(BaseApplication application, Context context) throws AppException {
		// One reply holds both lists, current students under students and past ones under
		// taughtStudents, and each goes to its own resolver.
		JsonObject lists = object(post(URLs.GETSTUDENTLIST, fields(), context));
		JsonResolveUtils.resolveStudentList(application, lists.get("students").toString());
		JsonResolveUtils.resolveTaughtStudentList(application, lists.get("taughtStudents").toString());
		return true;
	}

	/** 老师的资料 */
	public static boolean getUserInfo(BaseApplication application, Context context, String uid) throws AppException {
		JsonResolveUtils.resolveTeacherDetail(application, post(URLs.GETUSERINFO, fields("teacherId", uid), context));
		return true;
	}

	/** 同行老师的资料 */
	public static boolean getOtherTeacherDetailInfo(String teacherId, BaseApplication application, Context context)
			throws AppException {
		JsonResolveUtils.resolveOtherTeacherDetail(application,
				post(URLs.GETUSERINFO, fields("teacherId", teacherId), context));
		return true;
	}

	/** 城市的地区列表（第二个参数未用） */
	public static boolean getAreaList(String cityCode, String parentCode, BaseApplication application, Context context)
			throws AppException {
		JsonResolveUtils.resolveAreaList(application, post(URLs.GET_AREA, fields("cityCode", cityCode), context));
		return true;
	}

	/** 老师的课程列表 */
	public static boolean getCourseList(BaseApplication application, Context context, String teacherId)
			throws AppException {
		JsonResolveUtils.resolveMyCourseList(application, post(URLs.GETCOURSELIST, fields("teacherId", teacherId), context));
		return true;
	}

	/** 一门课程的详情 */
	public static boolean getCourseDetail(BaseApplication application, Context context, String courseId)
			throws AppException {
		JsonResolveUtils.resolveMyCourseDetail(application, post(URLs.GETCOURSEDETAIL, fields("courseId", courseId), context));
		return true;
	}

	/**
	 * 保存（flag "1"）或发布（flag "2"）课程；新课程保存后记下它的 courseId，再次保存时修改同一门课程
	 */
	public static boolean getOperCourse(BaseApplication application, Context context, OperCourseRequestEntity course)
			throws AppException {
		// The token is put into the request object, so it is sent as one of the object's fields,
		// and post then adds no second token.
		course.setToken(getToken(context));
		JsonObject saved = object(post(URLs.OPERCOURSE, fields(course), context));
		// Writing the returned courseId back into the same object makes the next save of that
		// object edit this course instead of creating another.
		course.setCourseId(saved.get("courseId").getAsInt());
		return true;
	}

	/** 删除课程 */
	public static boolean getDelCourse(BaseApplication application, Context context, String courseId)
			throws AppException {
		post(URLs.DELCOURSE, fields("courseId", courseId), context);
		return true;
	}

	/**
	 * 我的订单：key 为 Contents.ZH（全部）、XW（待确认）、YL（进行中）或 TY（已完成）
	 */
	public static boolean getMyCourseList(String key, BaseApplication application, Context context)
			throws AppException {
		// Maps the tab key to a status filter: XW to "3", YL to "4", TY to "1", and anything else,
		// including ZH, to an empty status.
		String status = key.equals(Contents.XW) ? "3" : key.equals(Contents.YL) ? "4" : key.equals(Contents.TY) ? "1" : "";
		JsonResolveUtils.resolveCourseList(application, post(URLs.GETMYCOURSELIST, fields("status", status), context), key);
		return true;
	}

	/** 订单的课时列表，并算出已上的课时数 mCurrentClass */
	public static boolean getMyCourseStatus(String orderId, BaseApplication application, Context context)
			throws AppException {
		JsonResolveUtils.resolveCourseDetail(application, post(URLs.GETCOURSE, fields("orderId", orderId), context));
		int done = 0;
		// Counts lessons whose classStatus is set and non-zero. For example, statuses 1, 1, 0 and
		// null give mCurrentClass 2.
		for (OrderDetail lesson : application.mOrderDetail) {
			if (lesson.getClassStatus() != null && lesson.getClassStatus() != 0) {
				done++;
			}
		}
		application.mCurrentClass = done;
		return true;
	}

	/** 确认（status "1"）或谢绝（status "2"）订单 */
	public static boolean ConfirmCourse(Context context, BaseApplication application, String orderId, String status)
			throws AppException {
		post(URLs.CONFIRMCOURSE, fields("orderId", orderId, "status", status), context);
		return true;
	}

	/** 确认第 classNumber 节课已上完 */
	public static boolean endCourse(String orderId, String classNumber, BaseApplication application, Context context)
			throws AppException {
		post(URLs.ENDCLASS, fields("orderId", orderId, "classNumber", classNumber), context);
		return true;
	}

	/** 订单的评价；classNumber 为 "0" 时是全部课时的 */
	public static boolean getShowComment(String orderId, BaseApplication application, Context context,
			String classNumber) throws AppException {
		String data = post(URLs.SHOWCOMMENT,
				fields("orderId", orderId, "classNumber", classNumber, "teacherId", getUID(context)), context);
		// The list is created only when absent, so the resolver is never handed a null list.
		if (application.mCourseCommentList == null) {
			application.mCourseCommentList = new ArrayList<CommentEntity>();
		}
		JsonResolveUtils.resolveCourseCommentList(application, data);
		return true;
	}

	/** 老师收到的评价：第 pageNum 页（从 0 起），每页 pageSize 条；并有总数和平均分 */
	public static boolean getTeacherCommentList(String teacherId, String pageNum, String pageSize,
			BaseApplication application, Context context) throws AppException {
		JsonObject comments = object(post(URLs.GETCOMMENTLIST,
				fields("teacherId", teacherId, "pageNum", pageNum, "pageSize", pageSize), context));
		// The total and the average come from the same reply as the page and are stored before the
		// page of comments is resolved.
		application.sumCount = comments.get("sumCount").getAsInt();
		application.averageScore = comments.get("averageScore").getAsFloat();
		JsonResolveUtils.resolveCommentList(application, comments.get("comments").toString());
		return true;
	}

	/**
	 * 学生的作业：第 pageNum 页（从 1 起，每页 10 条）。第 1 页换掉作业列表；以后的页放在
	 * mNextHomeWorks，由界面线程接在显示着的列表后面
	 */
	public static boolean getMyWorks(BaseApplication application, Context context, String pageNum)
			throws AppException {
		String data = post(URLs.GETSTUDENTWORKS, fields("pageNum", pageNum), context);
		// Only the exact string "1" counts as the first page. Later pages go to mNextHomeWorks
		// without touching the list on screen.
		if (pageNum.equals("1")) {
			JsonResolveUtils.resolveMyWorks(application, data);
		} else {
			application.mNextHomeWorks = JsonResolveUtils.fromJson(data, new TypeToken<List<HomeWorksEntity>>() {
			}.getType());
		}
		return true;
	}

	/** 给作业奖励贴纸 */
	public static boolean addStick(BaseApplication application, Context context, String workId, String stickId)
			throws AppException {
		post(URLs.ADDSTICKS, fields("workId", workId, "stickId", stickId), context);
		return true;
	}

	/** 一个学生在我这里的订单，按状态分组 */
	public static boolean getStudentOrderList(String studentId, BaseApplication application, Context context)
			throws AppException {
		JsonResolveUtils.resolveStuCourseList(application, post(URLs.GETSTUDENTORDER, fields("studentId", studentId), context));
		return true;
	}

	/** 学生（家长）的资料 */
	public static boolean getStuDetail(BaseApplication application, Context context, String uid) throws AppException {
		JsonResolveUtils.resolveStuDetail(application, post(URLs.GETSTUDETAIL, fields("studentId", uid), context));
		return true;
	}

	/** 学生的名字和头像 */
	public static boolean getStudent(BaseApplication application, Context context, String studentId)
			throws AppException {
		JsonResolveUtils.resolveStudent(application, post(URLs.GETSTUDENT, fields("studentId", studentId), context));
		return true;
	}

	/** 我的积分（当天第一次查询时得到签到积分） */
	public static boolean getMyPoint(BaseApplication application, Context context) throws AppException {
		JsonResolveUtils.resolveMyPoint(application, post(URLs.GETMYPOINT, fields(), context));
		return true;
	}

	/** 意见反馈 */
	public static boolean feedBack(String content, BaseApplication application, Context context) throws AppException {
		post(URLs.FEEDBACK, fields("content", content), context);
		return true;
	}

	/** 提现到账户 */
	public static boolean withDraw(BaseApplication application, Context context, String type, String account,
			String amount) {
		return postQuietly(URLs.WITHDRAW, fields("type", type, "account", account, "amount", amount), context);
	}

	/** 课时的备注 */
	public static boolean setOrderRemark(BaseApplication application, Context context, String orderId,
			String classNumber, String remark) {
		return postQuietly(URLs.SETORDERREMARK,
				fields("orderId", orderId, "classNumber", classNumber, "otherRemark", remark), context);
	}

	/** 学生的备注名和备注 */
	public static boolean setStudentRemark(BaseApplication application, Context context, String studentId,
			String remarkName, String otherRemark) {
		return postQuietly(URLs.SETSTUDENTREMARK,
				fields("studentId", studentId, "remarkName", remarkName, "otherRemark", otherRemark), context);
	}

	/** 修改我的资料（头像、名字、地址） */
	public static boolean muserUserInfo(MuserInfoEntity info, BaseApplication application, Context context)
			throws AppException {
		post(URLs.MUSERINFO, fields(info), context);
		return true;
	}

	/** 提交用户（uid 和 token）；在界面线程被调用 */
	public static boolean ModifyInfo(final User user, final Context context) {
		// Blocks the caller until the request finishes. The User's fields are sent as form fields,
		// so any uid or token field it holds replaces the stored one.
		return offUiThread(new Callable<Boolean>() {
			@Override
			public Boolean call() throws AppException {
				post(URLs.MUSERINFO, fields(user), context);
				return true;
			}
		});
	}

	/** 获取七牛上传凭证，返回前已存入设置 QINIU_TOKEN；在界面线程被调用 */
	public static boolean getQiniuToken(final String fileKey, final Context context, BaseApplication application) {
		return offUiThread(new Callable<Boolean>() {
			@Override
			public Boolean call() throws AppException {
				// Callers read the upload token from preferences; the return value only tells
				// whether it was stored.
				JsonResolveUtils.resolveQiniuToken(post(URLs.GET_TOKEN, fields("fileKey", fileKey), context), context);
				return true;
			}
		});
	}

	/** 上传图片到七牛（异步），结果交给 done */
	public static void upLoadImage(String key, String filePath, Context context, UpCompletionHandler done) {
		SevenCowUtils.upLoadImage(new File(filePath), context, key, done);
	}

	public static String getAppVersionName(Context context) {
		try {
			// Falls back to "" if the package manager cannot find this app's own package.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 同行老师的一页，回复放在 mTeacherPage：显示着的列表只在界面线程里由 resolveTeacher 改（type 为
	 * "refresh" 时换成第一页，为 "" 时把下一页接在后面）
	 */
	public static boolean getNearbyTeacher(String type, FindTeacherRequestEntity request, BaseApplication application,
			Context context) throws AppException {
		// The token is set on the request as in getOperCourse, and the raw page text is kept
		// unparsed for resolveTeacher.
		request.setToken(getToken(context));
		application.mTeacherPage = post(URLs.GETOTHERTEACHER, fields(request), context);
		return true;
	}

	/** 我的账户（余额） */
	public static boolean getMyAccount(BaseApplication application, Context context) throws AppException {
		JsonResolveUtils.resolveAccountInfo(application, post(URLs.GETMYACCOUNT, fields(), context));
		return true;
	}

	/** 收支明细 */
	public static boolean getMyAccountDetails(BaseApplication application, Context context) throws AppException {
		JsonResolveUtils.resolveAccountDetailInfo(application, post(URLs.GETMYACCOUNTDETAILS, fields(), context));
		return true;
	}

	/** 一份作业的详情（带点评），存入 mHomeWorksEntity */
	public static boolean getMyWork(BaseApplication application, Context context, String workId) throws AppException {
		JsonResolveUtils.resolveMyWork(application, post(URLs.GETWORK, fields("workId", workId), context));
		return true;
	}

	/** 点评作业；回复为点评后的作业，存入 mHomeWorksEntity */
	public static boolean workComment(BaseApplication application, Context context, String workId, String contents)
			throws AppException {
		// This stores the reply through the same resolver as getMyWork, so after either call
		// mHomeWorksEntity holds the work with its current comments.
		JsonResolveUtils.resolveMyWork(application,
				post(URLs.WORKCOMMENT, fields("workId", workId, "contents", contents), context));
		return true;
	}
}
