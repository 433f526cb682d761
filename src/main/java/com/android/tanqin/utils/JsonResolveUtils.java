/*
 * Turns server JSON strings into entity objects, mostly with Gson through the generic fromJson
 * helpers at the bottom and a few by hand with org.json. Most resolve methods write into a field
 * of the shared BaseApplication and return whether that field now holds data, so callers parse
 * first and then read the field. A null field is left alone rather than created, so the
 * application must give each field an initial value before its resolver can fill it. The token
 * resolvers instead save the upload token and its timeout into preferences.
 */
package com.android.tanqin.utils;

import android.content.Context;

import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.base.Contents;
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
import com.android.tanqin.bean.Result;
import com.android.tanqin.bean.StudentEntity;
import com.android.tanqin.bean.TeacherEntity;
import com.android.tanqin.bean.UserInfoEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明： json解析类
 */
public class JsonResolveUtils {

    /**
     * 解析元数据
     */
    public static boolean resolveMetaData(BaseApplication application, String metaData) {
        // Returns false without parsing when the current entity is null or the text is null or
        // empty; otherwise the entity is replaced by a fresh object parsed from metaData.
        if (application.metaDataEntity == null || metaData == null || metaData.equals("")) {
            return false;
        }
        application.metaDataEntity = JsonResolveUtils.<MetaDataEntity>fromJson(metaData, new TypeToken<MetaDataEntity>() {
        }.getType());

        return true;
    }

    /**
     * 解析教学类型
     */
    public static HashMap<String, MetaDataEntity.TeachType> resolveTeachType(MetaDataEntity metaDataEntity) {
        // Home teach types go in first, then every child of every container. A code seen twice
        // keeps the later entry, so a child type overrides a home type with the same code.
        HashMap<String, MetaDataEntity.TeachType> map = new HashMap<String, MetaDataEntity.TeachType>();
        for (MetaDataEntity.TeachType mType : metaDataEntity.getHomeTeachType()) {
            map.put(mType.getCode(), mType);
        }

        for (MetaDataEntity.TeachTypeContainer mTypeContainer : metaDataEntity.getTeachTypes()) {
            for (MetaDataEntity.TeachType mType : mTypeContainer.getChild()) {
                map.put(mType.getCode(), mType);
            }
        }
        return map;
    }

    /**
     * 解析教学类型(String[])
     */
    public static String[] resolveTypes(MetaDataEntity metaDataEntity) {
        int i = 0;
        // There is one slot per container, filled in list order with container names only; child
        // type names are not included.
        String[] typearray = new String[metaDataEntity.getTeachTypes().size()];
        for (MetaDataEntity.TeachTypeContainer mTypeContainer : metaDataEntity.getTeachTypes()) {
            typearray[i] = mTypeContainer.getName();
            i++;
        }

        return typearray;
    }

    /**
     * 解析Result类
     */
    public static Result resolveResult(String resultstr) {
        // On a JSON error the stack trace is printed and the partly filled Result is still
        // returned. For example, with errCode and errMsg present but no errExtra, only the first
        // two are set and the rest keep their defaults.
        Result result = new Result();
        try {
            JSONObject jsonObject = new JSONObject(resultstr);
            JSONObject jsonObjectResult = jsonObject.getJSONObject("result");
            result.setErrCode(jsonObjectResult.getString("errCode"));
            result.setErrMsg(jsonObjectResult.getString("errMsg"));
            result.setErrExtra(jsonObjectResult.getString("errExtra"));
            result.setTimestamp(jsonObjectResult.getInt("timestamp"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解析七牛token并保存
     */
    public static String[] resolveToken(String response, Context context) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Both values are read before either is saved, so if either key is missing nothing is
            // stored and the previous token stays. The token goes under
            // BaseApplication.QINIU_TOKEN, which SevenCowUtils.upLoadImage reads.
            String upToken = jsonObject.getString("upToken");
            Integer timeOutSize = jsonObject.getInt("timeOutSize");
            PreferenceUtils.setPrefString(context, BaseApplication.QINIU_TOKEN, upToken);
            PreferenceUtils.setPrefInt(context, "timeOutSize", timeOutSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Always returns null; the parsed values are only reachable through preferences.
        return null;
    }

    /**
     * 解析个人积分
     */
    public static boolean resolveMyPoint(BaseApplication application, String json) {
        // With a null field or null json nothing changes, and the result only tells whether the
        // field is non-null. It can therefore be true with earlier data when json is null.
        if (application.mMyPointEntity == null || json == null) {
        } else {
            application.mMyPointEntity = JsonResolveUtils.<MyPointEntity>fromJson(json, new TypeToken<MyPointEntity>() {
            }.getType());

        }

        return application.mMyPointEntity != null;

    }

    /**
     * 解析学生课程列表
     */
    public static boolean resolveStuCourseList(BaseApplication application, String json) {
        if (application.mStuCourseList == null || json == null) {
        } else {
            // The TypeToken keeps the List element type, so Gson builds CourseEntity objects
            // rather than plain maps.
            application.mStuCourseList = JsonResolveUtils.<List<CourseEntity>>fromJson(json, new TypeToken<List<CourseEntity>>() {
            }.getType());
        }
        // The list is split into status groups for mStuCourseSections whenever a list is present,
        // so the sections follow the latest list.
        if (application.mStuCourseList == null) {
            return false;
        } else {
            application.mStuCourseSections = resolveCourseSection(application.mStuCourseList);
            return true;
        }
    }


    /**
     * 解析课时所属状态的分类
     */
    public static HashMap<String, List<CourseEntity>> resolveCourseSection(List<CourseEntity> mCourseSectionList) {
        HashMap<String, List<CourseEntity>> map = new HashMap<String, List<CourseEntity>>();
        List<CourseEntity> mWaitConfirmList = new ArrayList<CourseEntity>();
        List<CourseEntity> mOnGoingList = new ArrayList<CourseEntity>();
        List<CourseEntity> mFinishedList = new ArrayList<CourseEntity>();
        // Status "4" goes to ongoing, "3" to waitconfirm, and every other value to finished. A
        // course with a null status throws NullPointerException here.
        for (CourseEntity courseEntity : mCourseSectionList) {
            if (courseEntity.getCourseStatus().equals("4")) {
                mOnGoingList.add(courseEntity);
            } else if (courseEntity.getCourseStatus().equals("3")) {
                mWaitConfirmList.add(courseEntity);
            } else {
                mFinishedList.add(courseEntity);

            }
        }
        // Empty groups get no key, so map.get can return null. For example, statuses 4, 4, 3 give
        // only ongoing with two courses and waitconfirm with one.
        if (!mFinishedList.isEmpty()) {
            map.put("finished", mFinishedList);
        }
        if (!mOnGoingList.isEmpty()) {
            map.put("ongoing", mOnGoingList);
        }
        if (!mWaitConfirmList.isEmpty()) {
            map.put("waitconfirm", mWaitConfirmList);
        }

        return map;
    }

    /**
     * 解析学生列表
     */
    public static boolean resolveStudentList(BaseApplication application, String json) {
        if (application.mStudentList == null || json == null) {
        } else {
            application.mStudentList = JsonResolveUtils.<List<StudentEntity>>fromJson(json, new TypeToken<List<StudentEntity>>() {
            }.getType());
        }

        return application.mStudentList != null;
    }

    /**
     * 解析已授课学生列表
     */
    public static boolean resolveTaughtStudentList(BaseApplication application, String json) {
        if (application.mTaughtStudentList == null || json == null) {
        } else {
            application.mTaughtStudentList = JsonResolveUtils.<List<StudentEntity>>fromJson(json, new TypeToken<List<StudentEntity>>() {
            }.getType());
        }

        return application.mTaughtStudentList != null;
    }

    public static List<City> resolveCityList(String cityStr) {
        List<City> cityList = new ArrayList<City>();
        try {
            // If the text is not an object with a "cities" array, the error is printed and an
            // empty list is returned; each element is re-serialized and parsed on its own.
            JSONObject jsonObject = new JSONObject(cityStr);
            JSONArray jsonArray = jsonObject.getJSONArray("cities");
            for (int i = 0; i < jsonArray.length(); i++) {
                City city = fromJson(jsonArray.get(i).toString(), City.class);
                cityList.add(city);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return cityList;
    }

    public static List<Area> resolveAreaList(String AreaStr) {
        List<Area> areaList = new ArrayList<Area>();
        try {
            JSONObject jsonObject = new JSONObject(AreaStr);
            // Same approach as the city list, but the array is read from the "data" key.
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                Area area = fromJson(jsonArray.get(i).toString(), Area.class);
                areaList.add(area);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return areaList;
    }

    /**
     * 解析我的所有订单(课程列表)
     */
    public static boolean resolveCourseList(BaseApplication application, String courselist,String key) {
        if (application.mCourseList == null || courselist == null) {
        } else {
            // key picks which application list gets the result. Only the Contents.ZH branch
            // filters, and an unknown key changes nothing.
            if (key.equals(Contents.ZH)) {
                List<CourseEntity> mAllCourseList = JsonResolveUtils.<List<CourseEntity>>fromJson(courselist, new TypeToken<List<CourseEntity>>() {
                }.getType());
                // The shared list is cleared and refilled in place rather than replaced, keeping
                // every course whose status is neither "5" nor "2".
                application.mCourseList.clear();
                for (int i = 0; i < mAllCourseList.size(); i++) {
                    if (!mAllCourseList.get(i).getCourseStatus().equals("5") && !mAllCourseList.get(i).getCourseStatus().equals("2")) {
                        application.mCourseList.add(mAllCourseList.get(i));
                    }
                }

            } else if (key.equals(Contents.XW)) {

                // The other three keys replace their own list fields wholesale, with no filtering.
                application.mCourseWaitPayList = JsonResolveUtils.<List<CourseEntity>>fromJson(courselist, new TypeToken<List<CourseEntity>>() {
                }.getType());


            } else if (key.equals(Contents.YL)) {
                application.mCourseGongingList = JsonResolveUtils.<List<CourseEntity>>fromJson(courselist, new TypeToken<List<CourseEntity>>() {
                }.getType());


            } else if (key.equals(Contents.TY)) {
                application.mCourseFinishedList = JsonResolveUtils.<List<CourseEntity>>fromJson(courselist, new TypeToken<List<CourseEntity>>() {
                }.getType());


            }

        }

        // application.courseList(key) must return a non-null list for this key, because isEmpty is
        // called even when nothing was parsed.
        return !application.courseList(key).isEmpty();

    }

    /**
     * 解析评论数据
     */
    public static boolean resolveCommentList(BaseApplication application, String json) {
        if (application.mCommentList == null || json == null) {
        } else {
            application.mCommentList = JsonResolveUtils.<List<CommentEntity>>fromJson(json, new TypeToken<List<CommentEntity>>() {
            }.getType());
        }

        // The emptiness check runs even when parsing was skipped, so mCommentList must be non-null
        // here. The same holds for the two course-comment resolvers below.
        return !application.mCommentList.isEmpty();

    }

     /**
     * 解析课程评论数据
     */

    public static boolean resolveCourseComments(BaseApplication application, String json) {
        if (application.mComments == null || json == null) {
        } else {
            application.mComments = JsonResolveUtils.<List<CommentEntity>>fromJson(json, new TypeToken<List<CommentEntity>>() {
            }.getType());
        }

        return !application.mComments.isEmpty();

    }

    /**
     * 解析课程评论数据
     */

    public static boolean resolveCourseCommentList(BaseApplication application, String json) {
        if (application.mCourseCommentList == null || json == null) {
        } else {
            application.mCourseCommentList = JsonResolveUtils.<List<CommentEntity>>fromJson(json, new TypeToken<List<CommentEntity>>() {
            }.getType());
        }

        return !application.mCourseCommentList.isEmpty();

    }

    /**
     * 解析教师列表
     */
    public static boolean resolveTeacher(String type, BaseApplication application, String teacherlist) {
        // Null or empty text leaves the list unchanged. "refresh" replaces the contents, and any
        // other type appends the parsed page to the existing teachers, so loading the same page
        // twice adds it twice.
        if (application.mTeacherList != null && teacherlist != null&&!teacherlist.equals("")) {
            if (type.equals("refresh")) {
                application.mTeacherList.clear();
                // The list object is kept and only its contents change, so adapters holding a
                // reference to it see the update.
                application.mTeacherList.addAll(JsonResolveUtils.<List<TeacherEntity>>fromJson(teacherlist, new TypeToken<List<TeacherEntity>>() {
                }.getType()));
            } else {

                application.mTeacherList.addAll(JsonResolveUtils.<List<TeacherEntity>>fromJson(teacherlist, new TypeToken<List<TeacherEntity>>() {
                }.getType()));

            }
        }

        return !application.mTeacherList.isEmpty();
    }

    /**
     * 解析我收藏的教师列表
     */
    public static boolean resolveFavoriteTeacher(BaseApplication application, String teacherlist) {
        // Parses only while mCollect is still empty, so once it holds items, later responses are
        // ignored until something clears it.
        if (application.mCollect != null && application.mCollect.isEmpty() && teacherlist != null) {
            application.mCollect = JsonResolveUtils.<List<MyCollectEntity>>fromJson(teacherlist, new TypeToken<List<MyCollectEntity>>() {
            }.getType());
        }

        return !application.mCollect.isEmpty();
    }

       /**
     * 解析标注的课程列表
     */
    public static boolean resolveCourseList(BaseApplication application, String json) {
        if (application.mCourseAnotationList != null && json != null) {
            // The old list is cleared before the field is replaced by the new one, so any other
            // reference to the old list sees it empty.
            application.mCourseAnotationList.clear();
            application.mCourseAnotationList = JsonResolveUtils.<List<CourseEntity>>fromJson(json, new TypeToken<List<CourseEntity>>() {
            }.getType());
        }

        return application.mCourseAnotationList != null;
    }

    /**
     * 解析我的账户信息
     */
    public static boolean resolveAccountInfo(BaseApplication application, String json) {
        if (application.mAccountInfo == null || json == null) {
        } else {
            application.mAccountInfo = JsonResolveUtils.<AccountInfoEntity>fromJson(json, new TypeToken<AccountInfoEntity>() {
            }.getType());

        }

        return application.mAccountInfo != null;


    }


    public static boolean resolveAccountDetailInfo(BaseApplication application, String json){

        if (application.mAccountDetailInfo == null || json == null) {
        } else {
            application.mAccountDetailInfo = JsonResolveUtils.<List<AccountDetail>>fromJson(json, new TypeToken<List<AccountDetail>>() {
            }.getType());

        }

        return application.mAccountDetailInfo != null;

    }

    /**
     * 解析教师详情
     */
    public static boolean resolveTeacherDetail(BaseApplication application, String teacherdetail) {
        if (application.mTeacherDetailList == null || teacherdetail == null) {
        } else {
            UserInfoEntity detail = JsonResolveUtils.<UserInfoEntity>fromJson(teacherdetail, new TypeToken<UserInfoEntity>() {
            }.getType());
            // A null parse returns false and keeps the previous detail.
            if (detail == null) {
                return false;
            }
            application.mTeacherDetailList = detail;
            // The cover of the newly parsed detail is also saved to preferences under
            // BaseApplication.COVER.
            PreferenceUtils.setPrefString(application, BaseApplication.COVER, application.mTeacherDetailList.getCover());
        }

        return application.mTeacherDetailList != null;
    }

    /**
     * 解析其他教师详情
     */
    public static boolean resolveOtherTeacherDetail(BaseApplication application, String teacherdetail) {
        if (application.mOtherTeacherDetailList == null || teacherdetail == null) {
        } else {
            application.mOtherTeacherDetailList = JsonResolveUtils.<UserInfoEntity>fromJson(teacherdetail, new TypeToken<UserInfoEntity>() {
            }.getType());
        }

        return application.mOtherTeacherDetailList != null;
    }

    /**
     * 解析家长信息
     */
    public static boolean resolveParent(BaseApplication baseApplication, String json) {
        if (baseApplication.mParentEntity == null || json == null) {
        } else {
            baseApplication.mParentEntity = JsonResolveUtils.<ParentEntity>fromJson(json, new TypeToken<ParentEntity>() {
            }.getType());

        }
        return baseApplication.mParentEntity != null;
    }

    /**
     * 解析课程订单详情
     */
    public static boolean resolveCourseDetail(BaseApplication application, String json) {
        if (application.mOrderDetail == null || json == null) {
        } else {
            // mOrderDetail is a list, and its emptiness rather than nullness is the result, so it
            // must be non-null when this runs.
            application.mOrderDetail = JsonResolveUtils.<List<OrderDetail>>fromJson(json, new TypeToken<List<OrderDetail>>() {
            }.getType());

        }
        return !application.mOrderDetail.isEmpty();


    }


    /**
     * 解析老师个人中心的课程详情
     */
    public static boolean resolveMyCourseDetail(BaseApplication application, String json) {
        if (application.mCourseDetailEntity == null || json == null) {
        } else {
            application.mCourseDetailEntity = JsonResolveUtils.<OperCourseRequestEntity>fromJson(json, new TypeToken<OperCourseRequestEntity>() {
            }.getType());

        }
        return application.mCourseDetailEntity != null;


    }


    /**
     * 解析老师中心学生详情
     */
    public static boolean resolveStuDetail(BaseApplication application, String json) {
        // Writes the same mParentEntity field as resolveParent, so a student detail parsed here
        // replaces parent info parsed earlier, and the reverse.
        if (application.mParentEntity == null || json == null) {
        } else {
            application.mParentEntity = JsonResolveUtils.<ParentEntity>fromJson(json, new TypeToken<ParentEntity>() {
            }.getType());
        }

        return application.mParentEntity != null;
    }


    /**
     *  解析学生详情
     */
    public static boolean resolveStudent(BaseApplication baseApplication, String json) {
        if (baseApplication.mStudentEntity == null || json == null) {
        } else {
            baseApplication.mStudentEntity = JsonResolveUtils.<StudentEntity>fromJson(json, new TypeToken<StudentEntity>() {
            }.getType());

        }
        return baseApplication.mStudentEntity != null;
    }


    /**
     * 解析家长我的课程列表
     */
    public static boolean resolveMyCourseList(BaseApplication baseApplication, String json) {
        if (baseApplication.mCourseListEntities == null || json == null) {
        } else {
            baseApplication.mCourseListEntities = JsonResolveUtils.<List<CourseListEntity>>fromJson(json, new TypeToken<List<CourseListEntity>>() {
            }.getType());
        }
        return baseApplication.mCourseListEntities != null;
    }

    /**
     * 解析地区列表
     */
    public static boolean resolveAreaList(BaseApplication application, String json) {
        // Areas are parsed only into an existing, still-empty list, so a filled list is kept as it
        // is. The result is read from mArea afterward, which must not be null.
        if (application.mArea != null && application.mArea.isEmpty() && json != null) {
            application.mArea = JsonResolveUtils.<List<Area>>fromJson(json, new TypeToken<List<Area>>() {
            }.getType());
        }

        return !application.mArea.isEmpty();
    }

    /**
     * 解析城市列表
     */
    public static boolean resolveCityList(BaseApplication application, String json) {
        // Same rule as areas: a filled city list is kept and later responses are ignored.
        if (application.mCity != null && application.mCity.isEmpty() && json != null) {
            application.mCity = JsonResolveUtils.<List<City>>fromJson(json, new TypeToken<List<City>>() {
            }.getType());
        }

        return !application.mCity.isEmpty();
    }

    /**
     * 解析首页信息
     */
    public static boolean resolveHomeDataEntity(BaseApplication application, String json) {
        // Returns true whenever parsing runs, even if Gson yields null, unlike the resolvers that
        // check the field afterward.
        if (application.mHomeDataEntity == null || json == null) {
            return false;
        } else {
            application.mHomeDataEntity = JsonResolveUtils.<HomeDataEntity>fromJson(json, new TypeToken<HomeDataEntity>() {
            }.getType());
            return true;
        }

    }

    /**
     * 解析七牛token并保存
     */
    public static String[] resolveQiniuToken(String response, Context context) {
        // Reads and stores the same two keys as resolveToken, with the same all-or-nothing saving.
        try {
            JSONObject jsonObject = new JSONObject(response);
            String upToken = jsonObject.getString("upToken");
            Integer timeOutSize = jsonObject.getInt("timeOutSize");
            PreferenceUtils.setPrefString(context, BaseApplication.QINIU_TOKEN, upToken);
            PreferenceUtils.setPrefInt(context, "timeOutSize", timeOutSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析我的作业列表
     */

    public static boolean resolveMyWorks(BaseApplication application, String json) {
        if (application.mHomeWorksEntities == null || json == null) {
        } else {
            application.mHomeWorksEntities = JsonResolveUtils.<List<HomeWorksEntity>>fromJson(json, new TypeToken<List<HomeWorksEntity>>() {
            }.getType());

        }
        return application.mHomeWorksEntities != null;
    }

    /**
     * 解析我的作业
     */
    public static boolean resolveMyWork(BaseApplication application, String json) {
        if (application.mHomeWorksEntity == null || json == null) {
        } else {
            application.mHomeWorksEntity = JsonResolveUtils.<HomeWorksEntity>fromJson(json, new TypeToken<HomeWorksEntity>() {
            }.getType());
        }

        return application.mHomeWorksEntity != null;
    }



    /**-------------------------------------------------------------
     *  以下是使用 Gson 解析 json 数据的方法
     */

    public static String toJson(Object obj) {
        // A new Gson is created for each call, and none is shared between calls.
        return new Gson().toJson(obj);
    }

    public static <T> T fromJson(String str, Type type) {
        // This overload serves generic targets such as List<CourseEntity> built with TypeToken,
        // whose element type a Class can't carry. Gson throws JsonSyntaxException on malformed
        // text, and the Gson-based resolvers above do not catch it.
        return new Gson().fromJson(str, type);
    }

    public static <T> T fromJson(String str, Class<T> type) {
        // Used for single objects such as City and Area, where a plain Class is enough.
        return new Gson().fromJson(str, type);
    }
}
