/*
 * Builds every server address as a static string constant by joining a scheme, a host and a path.
 * Most endpoints append a name to URL_API_HOST. The shared ones for metadata, captcha, upload
 * token, city and area instead join HTTP, HOST, URL_SPLITTER and APP_PATH. STUDENT_UPHOST stands
 * apart with its own scheme and host. The class holds no instance state, so implementing
 * Serializable adds nothing to what it stores.
 */
package com.android.tanqin.bean;

import java.io.Serializable;

public class URLs implements Serializable {

    public static final String URL_SPLITTER = "/";
    public static final String URL_UNDERLINE = "_";
    public static final String HTTP = "https://";
    /**
     * 正式接口HOST
     */
    public static final String HOST = "api.lesson-app.example";
    /**
     * HTTP plus HOST plus the teacher path, ending in a slash, so LOGIN is this prefix followed
     * directly by "login" with no extra separator.
     */
    public static final String URL_API_HOST = HTTP + HOST + "/apiServer/teacher/";
    public static final String STUDENT_BUSINESS = HTTP + HOST + "/apiServer/student/";
    /**
     * These relative paths have no leading slash, which is why the joins below put URL_SPLITTER
     * between HOST and APP_PATH.
     */
    public static final String BUSINESS_PATH = "apiServer/teacher/";
    public static final String APP_PATH = "apiServer/";
    public static final String STUDENT_PATH = "apiServer/student/";

    /**
     * Being static final strings built only from constants, these are compile-time constants that
     * the compiler copies into each class that uses them, so changing one means rebuilding those
     * classes too.
     */
    public final static String LOGIN = URLs.URL_API_HOST + "login";

    public final static String GETCOURSE = URLs.URL_API_HOST + "getOrderDetail";

    public final static String STUDENT_GETAPPMETADATA = URLs.HTTP + URLs.HOST + URLs.URL_SPLITTER + URLs.APP_PATH + "getAppMetadata";
    public final static String LOGOUT = URLs.URL_API_HOST + "logout";
    public final static String GETMYCOURSELIST = URLs.URL_API_HOST + "getOrderList";

    public final static String GETMYPOINT = URLs.URL_API_HOST + "getMyPoint";

    /**
     * Unlike the rest, this one is written out in full with its own scheme and host, so it does
     * not follow changes to HTTP or HOST.
     */
    public final static String STUDENT_UPHOST = "http://cdn.lesson-app.example/";

    public final static String GET_CAPTCHA = URLs.HTTP + URLs.HOST + URLs.URL_SPLITTER + URLs.APP_PATH + "getCaptcha";
    public final static String GET_TOKEN = URLs.HTTP + URLs.HOST + URLs.URL_SPLITTER + URLs.APP_PATH + "getUpToken";
    public final static String GETHOME = URLs.URL_API_HOST + "getHome";

    public final static String CONFIRMCOURSE = URLs.URL_API_HOST + "confirmCourse";
    public final static String ENDCLASS = URLs.URL_API_HOST + "endClass";
    public final static String GETUSERINFO = URLs.URL_API_HOST + "getuserinfo";
    public final static String MUSERINFO = URLs.URL_API_HOST + "muserinfo";

    public final static String GETSTUDENTORDER = URLs.URL_API_HOST + "getStudentOrderList";

    /**
     * The V2 segment sits between the teacher path and the endpoint name, so these three address a
     * versioned path while neighbours such as DELCOURSE do not.
     */
    public final static String GETCOURSELIST = URLs.URL_API_HOST + "V2/getCourseList";
    public final static String GETCOURSEDETAIL = URLs.URL_API_HOST + "V2/getCourseDetail";
    public final static String OPERCOURSE = URLs.URL_API_HOST + "V2/operCourse";
    public final static String DELCOURSE = URLs.URL_API_HOST + "delCourse";
    public final static String WITHDRAW = URLs.URL_API_HOST + "withdraw";
    public final static String GETMYACCOUNTDETAILS = URLs.URL_API_HOST + "getMyAccountDetails";
    public final static String GETMYACCOUNT = URLs.URL_API_HOST + "getMyAccount";

    public final static String GETSTUDENT = URLs.URL_API_HOST + "getStudent";
    /**
     * Same string as GETSTUDENT, but the two are separate constants, so editing one leaves the
     * other unchanged.
     */
    public final static String GETSTUDETAIL = URLs.URL_API_HOST + "getStudent";
    public final static String GETSTUDENTWORKS = URLs.URL_API_HOST + "getStudentWorks";
    public final static String SETSTUDENTREMARK = URLs.URL_API_HOST + "setStudentRemark";
    public final static String GET_CITY = URLs.HTTP + URLs.HOST + URLs.URL_SPLITTER + URLs.APP_PATH + "getCity";
    public final static String GET_AREA = URLs.HTTP + URLs.HOST + URLs.URL_SPLITTER + URLs.APP_PATH + "getArea";
    public final static String GETOTHERTEACHER = URLs.URL_API_HOST + "getOtherTeacher";
    public final static String SETORDERREMARK = URLs.URL_API_HOST + "setOrderRemark";
    public final static String ADDRESOURCE = URLs.URL_API_HOST + "addResource";
    public final static String GETWORK = URLs.URL_API_HOST + "getWork";
    public final static String GETSTUDENTLIST = URLs.URL_API_HOST + "getStudentList";
    public final static String ADDSTICKS = URLs.URL_API_HOST + "addStick";
    public final static String FEEDBACK = URLs.URL_API_HOST+"feedback";
    public final static String SETEXPERPRICE = URLs.URL_API_HOST+"setExperPrice";
    public final static String GETTEACHERSTATUS = URLs.URL_API_HOST+"getTeacherStatus";
    public final static String WORKCOMMENT = URLs.URL_API_HOST+"wrokComment";
    public final static String SHOWCOMMENT = URLs.URL_API_HOST+"showComment";
    public final static String GETCOMMENTLIST = URLs.URL_API_HOST+"getCommentList";
    public final static String EXPERIENCE = URLs.URL_API_HOST+"mexperience";

}
