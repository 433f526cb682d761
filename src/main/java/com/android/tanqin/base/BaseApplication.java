/*
 * Process-wide application object that holds the data screens share. Loaded entities and lists are
 * written into its public fields and read later by other screens, as shared state with no locking.
 * onCreate stores the instance for getInstance and sets up the image loader with default settings;
 * this runs before any activity's onCreate. Preference key names are defined here too. setUserName
 * and setPassword write the chat credentials, and logout writes null for both before signing out
 * of chat.
 */
package com.android.tanqin.base;

import android.app.Application;

import com.android.tanqin.bean.AccountDetail;
import com.android.tanqin.bean.AccountInfoEntity;
import com.android.tanqin.bean.Area;
import com.android.tanqin.bean.City;
import com.android.tanqin.bean.CommentEntity;
import com.android.tanqin.bean.CourseEntity;
import com.android.tanqin.bean.CourseListEntity;
import com.android.tanqin.bean.HomeDataEntity;
import com.android.tanqin.bean.HomeWorksEntity;
import com.android.tanqin.bean.MetaDataEntity;
import com.android.tanqin.bean.MyCollectEntity;
import com.android.tanqin.bean.MyPointEntity;
import com.android.tanqin.bean.OperCourseRequestEntity;
import com.android.tanqin.bean.OrderDetail;
import com.android.tanqin.bean.ParentEntity;
import com.android.tanqin.bean.StudentEntity;
import com.android.tanqin.bean.TeacherEntity;
import com.android.tanqin.bean.UserInfoEntity;
import com.android.tanqin.utils.PreferenceUtils;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类说明：应用对象。保存各界面共用的数据（由 AppManager 加载，JsonResolveUtils 解析），初始化图片加载。
 */
public class BaseApplication extends Application {

	// 设置的键
	/** 审核状态（字符串，"1" 为已通过） */
	public static final String SYS_AUTH_STATUS = "authStatus";
	/** 用户 ID */
	public static final String SYS_UID = "uid";
	/** 七牛上传凭证 */
	public static final String QINIU_TOKEN = "upToken";
	/**
	 * Preference key.
	 */
	public static final String COVER = "cover";
	/** 应用元数据（JSON） */
	public static final String METADATA = "metadata";
	/** 聊天账号 */
	public static final String HXUSERNAME = "hxUserName";
	/** 聊天密码 */
	public static final String HUANXINPWD = "hxPassword";
	public static final String NORMALADDR = "normalAddr";
	public static final String DISTRICT = "district";
	/** 城市编码（上海），地区编码以它开头 */
	public static final String CITYCODE = "021";

	/**
	 * Static, so it outlives any single screen; it starts empty rather than null.
	 */
	public static String currentUserNick = "";

	/**
	 * Set in onCreate; getInstance returns null before that.
	 */
	private static BaseApplication instance;

	// 元数据
	public MetaDataEntity metaDataEntity = new MetaDataEntity();
	// 首页、老师资料、同行
	public HomeDataEntity mHomeDataEntity = new HomeDataEntity();
	/**
	 * A single entity, not a collection, like the next field.
	 */
	public UserInfoEntity mTeacherDetailList = new UserInfoEntity();
	public UserInfoEntity mOtherTeacherDetailList = new UserInfoEntity();
	public List<TeacherEntity> mTeacherList = new ArrayList<TeacherEntity>();
	/** 同行列表最近取到的一页（回复原文），由界面线程解析进 mTeacherList */
	public String mTeacherPage;
	public List<MyCollectEntity> mCollect = new ArrayList<MyCollectEntity>();
	public MyPointEntity mMyPointEntity = new MyPointEntity();
	// 订单
	public List<CourseEntity> mCourseList = new ArrayList<CourseEntity>();
	public List<CourseEntity> mCourseWaitPayList = new ArrayList<CourseEntity>();
	public List<CourseEntity> mCourseGongingList = new ArrayList<CourseEntity>();
	public List<CourseEntity> mCourseFinishedList = new ArrayList<CourseEntity>();
	public List<CourseEntity> mCourseAnotationList = new ArrayList<CourseEntity>();
	public List<OrderDetail> mOrderDetail = new ArrayList<OrderDetail>();
	/** 订单已上的课时数 */
	public Integer mCurrentClass;
	// 课程信息
	public OperCourseRequestEntity mCourseDetailEntity = new OperCourseRequestEntity();
	public List<CourseListEntity> mCourseListEntities = new ArrayList<CourseListEntity>();
	public List<CourseListEntity> mCourseExperienceEntity = new ArrayList<CourseListEntity>();
	public List<CourseListEntity> mCourseListGoingEntities = new ArrayList<CourseListEntity>();
	/** 当前打开的课程的状态 */
	public String status;
	// 学生
	public List<StudentEntity> mStudentList = new ArrayList<StudentEntity>();
	public List<StudentEntity> mTaughtStudentList = new ArrayList<StudentEntity>();
	public StudentEntity mStudentEntity = new StudentEntity();
	public ParentEntity mParentEntity = new ParentEntity();
	public List<CourseEntity> mStuCourseList = new ArrayList<CourseEntity>();
	/**
	 * Orders grouped by a string key; a HashMap keeps no key order, so any display order must be
	 * set by whoever reads it.
	 */
	public HashMap<String, List<CourseEntity>> mStuCourseSections = new HashMap<String, List<CourseEntity>>();
	// 评论
	public List<CommentEntity> mCommentList = new ArrayList<CommentEntity>();
	public List<CommentEntity> mComments = new ArrayList<CommentEntity>();
	/** 订单的评论；为 null 时评论界面才去加载 */
	public List<CommentEntity> mCourseCommentList;
	/**
	 * Boxed and unset at start, so both stay null until loaded, and unboxing before then throws.
	 */
	public Integer sumCount;
	public Float averageScore;
	// 作业
	public List<HomeWorksEntity> mHomeWorksEntities = new ArrayList<HomeWorksEntity>();
	/** 作业列表加载更多时取到的一页 */
	public List<HomeWorksEntity> mNextHomeWorks = new ArrayList<HomeWorksEntity>();
	public HomeWorksEntity mHomeWorksEntity = new HomeWorksEntity();
	// 账户
	public AccountInfoEntity mAccountInfo = new AccountInfoEntity();
	public List<AccountDetail> mAccountDetailInfo = new ArrayList<AccountDetail>();
	// 地区
	public List<Area> mArea = new ArrayList<Area>();
	public List<City> mCity = new ArrayList<City>();
	/**
	 * Keys and values are boxed Integers, so a lookup must pass an Integer; a String code such as
	 * the one held in Area matches nothing.
	 */
	public Map<Integer, Integer> mAreaCodeMap = new HashMap<Integer, Integer>();
	// 聊天对象
	public String chatUserId;
	public String chatUserNickname;
	public String chatUserCover;

	/** 订单列表：key 为 Contents.XW（待确认）、YL（进行中）、TY（已完成），其余为全部 */
	public List<CourseEntity> courseList(String key) {
		// The key is checked against the three constants in turn, and a null or unknown key falls
		// through to the full list. Because equals is called on each constant, a null key does not
		// throw. Example: courseList(Contents.YL) returns mCourseGongingList. The live list is
		// returned, so a caller's changes are seen by every other screen.
		return Contents.XW.equals(key) ? mCourseWaitPayList : Contents.YL.equals(key) ? mCourseGongingList
				: Contents.TY.equals(key) ? mCourseFinishedList : mCourseList;
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// The default configuration has to be in place before any displayImage call, including
		// those made through BaseActivity's imageLoader.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/** 保存聊天账号 */
	public void setUserName(String username) {
		PreferenceUtils.setPrefString(this, HXUSERNAME, username);
	}

	/** 保存聊天密码 */
	public void setPassword(String password) {
		PreferenceUtils.setPrefString(this, HUANXINPWD, password);
	}

	/**
	 * 退出聊天，并清除保存的聊天账号和密码
	 */
	public void logout(EMCallBack callback) {
		// Writes null under both keys before the chat logout starts, so the stored credentials are
		// dropped whether or not that logout then succeeds.
		setUserName(null);
		setPassword(null);
		// The outcome is reported only through callback.
		EMChatManager.getInstance().logout(callback);
	}
}
