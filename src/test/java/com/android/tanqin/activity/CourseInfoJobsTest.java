/*
 * Robolectric tests that drive the course screens the way a user reaches them, against a stub
 * server reset before each test. myCourses loads the metadata, signs in, opens the tab host and
 * Home, waits for the teacher, and then opens the course list and waits for its rows. tap, back
 * and backTo imitate a tap that starts a screen, the header's back icon that saves, and a screen
 * coming back to the front. Results are checked on screen and also by re-reading the server
 * through serverCourses or AppManager.getCourseDetail. tearDown drains the AsyncTask executor
 * between tests.
 */
package com.android.tanqin.activity;

import static com.android.tanqin.StubServerSupport.APPROVED;
import static com.android.tanqin.StubServerSupport.app;
import static com.android.tanqin.StubServerSupport.idleUntil;
import static com.android.tanqin.StubServerSupport.open;
import static com.android.tanqin.StubServerSupport.startedFrom;
import static com.android.tanqin.StubServerSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.tanqin.StubServerSupport;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.bean.CourseListEntity;
import com.android.tanqin.utils.PreferenceUtils;
import com.android.tanqin.widget.CustomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** My courses, a new course's category, editing a course, saving or publishing it. */
@RunWith(RobolectricTestRunner.class)
public class CourseInfoJobsTest {

    @Before
    public void setUp() throws Exception {
        // Only the server is reset here. Each test signs in through myCourses, and some change
        // server data with set before calling it.
        StubServerSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        StubServerSupport.finishTasks();
    }

    /**
     * As a user gets there: the splash loads the metadata, sign-in, the main tabs open home (which
     * loads the teacher), then the course tab, or settings and its course entry.
     */
    private static MyCourseInfoCategorylistActivity myCourses(boolean fromSettings) throws Exception {
        // The metadata is loaded first, as the splash does. Rows take their category title from
        // it, and a category missing from it leaves the title empty.
        AppManager.getMetaData(app());
        StubServerSupport.signIn(APPROVED);
        MainTabHostActivity tabs = Robolectric.buildActivity(MainTabHostActivity.class).setup().get();
        // The tab host starts Home, which loads the teacher. Waiting for the teacher's teachType
        // ensures the category data is in place before any course screen opens.
        open(startedFrom(tabs), HomeActivity.class);
        idleUntil(() -> app().mTeacherDetailList.getTeachType() != null, 10000);
        MyCourseInfoCategorylistActivity list = fromSettings
                ? tap(tap(tabs, R.id.tab_setting, SettingActivity.class), R.id.courseinfocontainer, MyCourseInfoCategorylistActivity.class)
                : tap(tabs, R.id.tab_courseinfo, MyCourseInfoCategorylistActivity.class);
        // Rows appear only after the course list has loaded from the server.
        idleUntil(() -> rows(list).getChildCount() > 0, 10000);
        return list;
    }

    private static MyCourseInfoCategorylistActivity myCourses() throws Exception {
        return myCourses(false);
    }

    private static ListView rows(Activity list) {
        return (ListView) list.findViewById(R.id.coursecategorylist);
    }

    /** The courses the server now holds for the signed-in teacher, read as the list screen reads them: "name status". */
    private static List<String> serverCourses() throws Exception {
        // Loads synchronously into app().mCourseListEntities for uid "1001", the approved seed
        // teacher. The status is taken as the raw value the server holds, not the label the list
        // shows.
        AppManager.getCourseList(app(), app(), "1001");
        List<String> courses = new ArrayList<>();
        for (CourseListEntity course : app().mCourseListEntities) {
            courses.add(course.getCourseName() + " " + course.getStatus());
        }
        return courses;
    }

    /** The screen comes back to the front after the one it opened has finished. */
    private static <T extends Activity> T backTo(T screen) {
        // Pausing and then resuming runs whatever the screen does on resume. That is how values
        // edited on the finished screen show up back on this one.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(screen);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(screen);
        return screen;
    }

    /** Taps the view and opens the screen it starts. */
    private static <T extends Activity> T tap(Activity from, int id, Class<T> screen) throws Exception {
        return tap(from, from.findViewById(id), screen);
    }

    /**
     * The click must start an activity, and open fails if the started screen is not the expected
     * class.
     */
    private static <T extends Activity> T tap(Activity from, View view, Class<T> screen) throws Exception {
        view.performClick();
        return open(startedFrom(from), screen);
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The header's back icon, which is also how these screens save. */
    private static void back(Activity screen) {
        // The back icon both leaves a screen and saves its edits, so tests call it to save.
        screen.findViewById(R.id.myinfoback).performClick();
    }

    private static boolean selected(Activity screen, int id) {
        // Tells a selected option from an unselected one by the resource its drawable was created
        // from.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.selected_circle;
    }

    private static void swipeLeft(ListView list, View row) {
        // The gesture starts at 90% of the row's width, moves 40 px left every 10 ms five times,
        // and lifts 200 px left of the start, which is enough to reveal the row's delete button.
        long down = SystemClock.uptimeMillis();
        float x = row.getWidth() * 0.9f;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, x - 40 * i, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, x - 200, y, 0));
    }

    @Test
    public void myCoursesShowTheirStateOpenOnATapAndAreDeletedAfterConfirming() throws Exception {
        MyCourseInfoCategorylistActivity list = myCourses(true);
        ListView rows = rows(list);
        assertEquals(View.VISIBLE, list.findViewById(R.id.myinfoback).getVisibility());
        // The list shows two of the teacher's courses: the first published, the second not, each
        // titled with its category.
        assertEquals(2, rows.getChildCount());
        assertEquals("钢琴基础课", text(rows.getChildAt(0), R.id.coursename));
        assertEquals("已发布", text(rows.getChildAt(0), R.id.coursestatus));
        assertEquals("钢琴", text(rows.getChildAt(0), R.id.coursetitle));
        assertEquals("未发布", text(rows.getChildAt(1), R.id.coursestatus));
        assertEquals("电子琴", text(rows.getChildAt(1), R.id.coursetitle));

        // Tapping a row's front view opens that course. Waiting for its name shows the detail has
        // loaded.
        rows.getChildAt(0).findViewById(R.id.swipelist_frontview).performClick();
        MyCourseInfoDetailIndexActivity course = open(startedFrom(list), MyCourseInfoDetailIndexActivity.class);
        idleUntil(() -> text(course, R.id.editcoursename).equals("钢琴基础课"), 10000);

        View second = rows.getChildAt(1);
        swipeLeft(rows, second);
        // After the swipe, the row's delete button is visible.
        View delete = second.findViewById(R.id.course_del_btn);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Deleting first asks for confirmation in a CustomDialog, and its positive button
        // confirms.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("删除课程", text(ask.getWindow().getDecorView(), R.id.custom_dialog_title));
        ask.findViewById(R.id.custom_dialog_positive).performClick();
        idleUntil(() -> rows.getChildCount() == 1, 5000);
        assertEquals("钢琴基础课", text(rows.getChildAt(0), R.id.coursename));
        // The list had two rows, but the server's list also holds a third course. Only the deleted
        // one is gone, and the server is polled because the deletion may complete there after the
        // list updates.
        idleUntil(() -> serverCourses().equals(List.of("钢琴基础课 2", "钢琴体验课 2")), 5000);
    }

    @Test
    public void aCourseOfACategoryTheMetadataLacksIsListedWithoutATitle() throws Exception {
        // Course 4002 is moved to a category the loaded metadata lacks.
        StubServerSupport.set("courses", "courseId", "4002", "teachType", "9"); // added after the app loaded the metadata
        ListView rows = rows(myCourses());
        assertEquals("电子琴入门", text(rows.getChildAt(1), R.id.coursename));
        // The row still lists the course name, with an empty category title.
        assertEquals("", text(rows.getChildAt(1), R.id.coursetitle));
    }

    @Test
    public void aNewCourseStartsFromOneOfTheTeachersCategories() throws Exception {
        MyCourseInfoCategorylistActivity list = myCourses();
        MyCourseInfoSortListActivity sort = tap(list, R.id.addCategory, MyCourseInfoSortListActivity.class);
        ListView types = (ListView) sort.findViewById(R.id.teachtypelist);
        // Only the signed-in teacher's two categories are offered.
        idleUntil(() -> types.getChildCount() == 2, 5000);
        assertEquals("钢琴", text(types.getChildAt(0), R.id.mTeachTypeName));
        assertEquals("电子琴", text(types.getChildAt(1), R.id.mTeachTypeName));

        types.getChildAt(1).performClick();
        MyCourseInfoDetailIndexActivity course = open(startedFrom(sort), MyCourseInfoDetailIndexActivity.class);
        // Picking a category finishes the sort screen. The category reaches the course screen both
        // as a string extra and on the app's shared course detail.
        assertTrue(sort.isFinishing());
        assertEquals("4", course.getIntent().getStringExtra("teachType"));
        assertEquals("4", app().mCourseDetailEntity.getTeachType());
        // Every field row of a new course shows the unfilled placeholder.
        for (int row : new int[] {R.id.editcoursename, R.id.editcoursedescrib, R.id.editcourseprice,
                R.id.editcourseobj, R.id.editcoursearrange, R.id.editcourseteachnum, R.id.usebook}) {
            assertEquals("未填写", text(course, row));
        }
    }

    @Test
    public void aCategoryStoredAsANumberOrNoLongerOfferedStillStartsANewCourse() throws Exception {
        // The teacher's categories are stored as a number and an unknown string.
        StubServerSupport.set("teachers", "uid", "1001", "teachType", "[4,\"9\"]");
        MyCourseInfoSortListActivity sort = tap(myCourses(), R.id.addCategory, MyCourseInfoSortListActivity.class);
        // No category row is tapped: the sort screen itself starts the course screen, with the
        // numeric 4 passed as the string "4".
        MyCourseInfoDetailIndexActivity course = open(startedFrom(sort), MyCourseInfoDetailIndexActivity.class);
        assertEquals("4", course.getIntent().getStringExtra("teachType"));
    }

    @Test
    public void aFailedPublishKeepsTheCourseToTryAgainAndAFailedLoadClosesIt() throws Exception {
        MyCourseInfoCategorylistActivity list = myCourses();
        rows(list).getChildAt(0).findViewById(R.id.swipelist_frontview).performClick();
        MyCourseInfoDetailIndexActivity course = open(startedFrom(list), MyCourseInfoDetailIndexActivity.class);
        idleUntil(() -> text(course, R.id.editcoursename).equals("钢琴基础课"), 10000);
        // The token is kept so it can be restored, and the "expired" value makes the server
        // refuse.
        String token = AppManager.getToken(app());
        PreferenceUtils.setPrefString(app(), "systoken", "expired");
        // Backing out of a published course publishes it again. With the refused token it fails,
        // shows a toast, and stays open so the user can retry.
        back(course);
        idleUntil(() -> "发布失败！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(course.isFinishing());
        PreferenceUtils.setPrefString(app(), "systoken", token);
        // Once the token is restored, the same back succeeds and the screen finishes.
        back(course);
        idleUntil(course::isFinishing, 10000);

        backTo(list);
        // Tasks begun when the list returned to the front finish here with the valid token, before
        // the token is expired again.
        StubServerSupport.finishTasks();
        PreferenceUtils.setPrefString(app(), "systoken", "expired");
        rows(list).getChildAt(1).findViewById(R.id.swipelist_frontview).performClick();
        MyCourseInfoDetailIndexActivity other = open(startedFrom(list), MyCourseInfoDetailIndexActivity.class);
        idleUntil(() -> "加载课程失败！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // A course that fails to load closes its screen.
        assertTrue(other.isFinishing());
    }

    @Test
    public void aCoursesVenuePackagesHomeVisitFeeAndTrialPriceAreEditedAndKept() throws Exception {
        MyCourseInfoCategorylistActivity list = myCourses();
        rows(list).getChildAt(0).findViewById(R.id.swipelist_frontview).performClick();
        MyCourseInfoDetailIndexActivity course = open(startedFrom(list), MyCourseInfoDetailIndexActivity.class);
        idleUntil(() -> text(course, R.id.editcoursename).equals("钢琴基础课"), 10000);
        // Seed values for course 4001.
        assertEquals("老师上门", text(course, R.id.editcoursearrange));
        assertEquals("1对1", text(course, R.id.editcourseteachnum));

        MyCourseDetailEditActivity venue = tap(course, R.id.coursearrangeContainer, MyCourseDetailEditActivity.class);
        // The venue editor opens with the teacher-visits option selected.
        assertTrue(selected(venue, R.id.teacherattend));
        venue.findViewById(R.id.studentattend).performClick();
        back(venue);
        assertEquals("学生上门", text(backTo(course), R.id.editcoursearrange));

        MyCourseDetailEditActivity price = tap(course, R.id.coursepriceContainer, MyCourseDetailEditActivity.class);
        ViewGroup packages = (ViewGroup) price.findViewById(R.id.coursepriceadd);
        assertEquals("200", text(price, R.id.cursepriceinput));
        // Course 4001 starts with three package rows, the second for 20 lessons. The add button in
        // row 2 inserts a new row at index 2, which is then filled.
        assertEquals(3, packages.getChildCount());
        assertEquals("20", text(packages.getChildAt(1), R.id.coursenum));
        assertEquals("50", text(price, R.id.smprice));
        assertEquals("未设置", text(price, R.id.experienceprice));
        packages.getChildAt(2).findViewById(R.id.addbtnlist).performClick();
        assertEquals(4, packages.getChildCount());
        ((TextView) packages.getChildAt(2).findViewById(R.id.coursenum)).setText("30");
        ((TextView) packages.getChildAt(2).findViewById(R.id.courseprice)).setText("5100");

        // (the packages' last row carries the same id as the fee row, so the screen's own view is taken)
        MyCourseInfoTeacherAttendPriceActivity fee = tap(price, price.setteacherattendContainer, MyCourseInfoTeacherAttendPriceActivity.class);
        // The fee screen opens with the current home-visit fee.
        assertEquals("50", text(fee, R.id.smprice));
        type(fee, R.id.smprice, "80");
        back(fee);
        // The edited fee shows on the price screen once it is back in front.
        assertEquals("80", text(backTo(price), R.id.smprice));
        MyCourseInfoExperienceActivity trial = tap(price, R.id.setexperienceContainer, MyCourseInfoExperienceActivity.class);
        type(trial, R.id.experienceprice, "120");
        back(trial);
        assertEquals("120", text(backTo(price), R.id.experienceprice));
        // Backing out of a complete price section finishes it.
        back(price);
        assertTrue(price.isFinishing());

        // Backing out of the course saves it to the server. The server detail is re-read until the
        // new fee appears, and then the trial price, the student-visit model stored as "2", and
        // the inserted package are checked.
        back(backTo(course));
        idleUntil(() -> {
            AppManager.getCourseDetail(app(), app(), "4001");
            return "80".equals(app().mCourseDetailEntity.getSmPrice());
        }, 5000);
        assertEquals("120", app().mCourseDetailEntity.getTyPrice());
        assertEquals("2", app().mCourseDetailEntity.getTeachModel());
        assertEquals("5100", app().mCourseDetailEntity.getCoursePrice().get(2).getPrice());
    }

    @Test
    public void aNewCourseIsSavedOnBackAndPublishedOnlyWhenComplete() throws Exception {
        MyCourseInfoCategorylistActivity list = myCourses();
        // A published course opened and left first: the new one must not take over its state.
        rows(list).getChildAt(0).findViewById(R.id.swipelist_frontview).performClick();
        // Opening and leaving a published course first makes sure the new course starts from its
        // own empty state.
        MyCourseInfoDetailIndexActivity published = open(startedFrom(list), MyCourseInfoDetailIndexActivity.class);
        idleUntil(() -> text(published, R.id.editcoursename).equals("钢琴基础课"), 10000);
        back(published);
        idleUntil(published::isFinishing, 10000);
        backTo(list);

        MyCourseInfoSortListActivity sort = tap(list, R.id.addCategory, MyCourseInfoSortListActivity.class);
        ListView types = (ListView) sort.findViewById(R.id.teachtypelist);
        idleUntil(() -> types.getChildCount() == 2, 5000);
        types.getChildAt(0).performClick();
        MyCourseInfoDetailIndexActivity course = open(startedFrom(sort), MyCourseInfoDetailIndexActivity.class);
        // The name editor saves on back, and the name shows on the course screen.
        MyCourseDetailEditActivity name = tap(course, R.id.coursenameContainer, MyCourseDetailEditActivity.class);
        type(name, R.id.edit_coursename, "爵士钢琴");
        back(name);
        assertEquals("爵士钢琴", text(backTo(course), R.id.editcoursename));
        // Publishing an incomplete course is refused with a toast, and the screen stays.
        course.findViewById(R.id.publishcontainer).performClick();
        assertEquals("请完善课程信息再发布。", ShadowToast.getTextOfLatestToast());
        assertFalse(course.isFinishing());
        // Backing out instead saves the course as a draft. The list reloads on return and shows it
        // as a third, unpublished row.
        back(course);
        idleUntil(course::isFinishing, 10000);
        backTo(list);
        idleUntil(() -> rows(list).getChildCount() == 3, 10000);
        assertEquals("爵士钢琴", text(rows(list).getChildAt(2), R.id.coursename));
        assertEquals("未发布", text(rows(list).getChildAt(2), R.id.coursestatus));

        rows(list).getChildAt(2).findViewById(R.id.swipelist_frontview).performClick();
        MyCourseInfoDetailIndexActivity draft = open(startedFrom(list), MyCourseInfoDetailIndexActivity.class);
        idleUntil(() -> text(draft, R.id.editcoursename).equals("爵士钢琴"), 10000);
        // The draft is reopened and each remaining field is filled through its own editor screen.
        MyCourseDetailEditActivity about = tap(draft, R.id.courseinfoContainermain, MyCourseDetailEditActivity.class);
        type(about, R.id.course_descrip_content, "即兴与和声。");
        back(about);
        MyCourseDetailEditActivity price = tap(backTo(draft), R.id.coursepriceContainer, MyCourseDetailEditActivity.class);
        type(price, R.id.cursepriceinput, "300");
        back(price);
        tap(backTo(draft), R.id.courseobjContainer, MyCourseDetailEditActivity.class).findViewById(R.id.adult).performClick();
        tap(backTo(draft), R.id.coursearrangeContainer, MyCourseDetailEditActivity.class).findViewById(R.id.bothattend).performClick();
        tap(backTo(draft), R.id.courseteachnumContainer, MyCourseDetailEditActivity.class).findViewById(R.id.onetoone).performClick();
        // With every field filled, publishing succeeds and the screen finishes.
        backTo(draft).findViewById(R.id.publishcontainer).performClick();
        idleUntil(draft::isFinishing, 10000);
        backTo(list);
        idleUntil(() -> rows(list).getChildCount() == 3
                && text(rows(list).getChildAt(2), R.id.coursestatus).equals("已发布"), 10000);
        // On the server, the new course is last with the published status 2, and the unpublished
        // course keeps 1.
        assertEquals(List.of("钢琴基础课 2", "电子琴入门 1", "钢琴体验课 2", "爵士钢琴 2"), serverCourses());
    }

    @Test
    public void thePriceSectionRefusesAnEmptyUnitPriceAnIncompletePackageOnceAndRepeatedCounts() throws Exception {
        MyCourseInfoCategorylistActivity list = myCourses();
        rows(list).getChildAt(1).findViewById(R.id.swipelist_frontview).performClick();
        MyCourseInfoDetailIndexActivity course = open(startedFrom(list), MyCourseInfoDetailIndexActivity.class);
        idleUntil(() -> text(course, R.id.editcoursename).equals("电子琴入门"), 10000);
        MyCourseDetailEditActivity price = tap(course, R.id.coursepriceContainer, MyCourseDetailEditActivity.class);
        // Clearing the unit price makes back refuse with a toast.
        type(price, R.id.cursepriceinput, "");
        back(price);
        assertEquals("单价不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(price.isFinishing());

        type(price, R.id.cursepriceinput, "150");
        // The add button creates a first package row. Filling only its count leaves it incomplete.
        price.findViewById(R.id.addbtn).performClick();
        ViewGroup packages = (ViewGroup) price.findViewById(R.id.coursepriceadd);
        ((TextView) packages.getChildAt(0).findViewById(R.id.coursenum)).setText("10");
        back(price);
        List<Dialog> asking = new ArrayList<>();
        // Only CustomDialogs still showing are counted, so this checks that a single back raised
        // exactly one confirmation.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CustomDialog && dialog.isShowing()) {
                asking.add(dialog);
            }
        }
        assertEquals(1, asking.size());
        assertEquals("价格信息还没有完善，确认退出么？", text(asking.get(0).getWindow().getDecorView(), R.id.custom_dialog_message));
        // The negative button keeps the price screen open.
        asking.get(0).findViewById(R.id.custom_dialog_negative).performClick();
        assertFalse(price.isFinishing());

        ((TextView) packages.getChildAt(0).findViewById(R.id.courseprice)).setText("1400");
        // A second row is added and given a count of " 10", which differs from the first row's
        // count only by a leading space.
        packages.getChildAt(1).findViewById(R.id.addbtnlist).performClick();
        ((TextView) packages.getChildAt(1).findViewById(R.id.coursenum)).setText(" 10");
        ((TextView) packages.getChildAt(1).findViewById(R.id.courseprice)).setText("1300");
        back(price);
        // Back refuses with the duplicate-count toast, so the leading space does not keep " 10"
        // apart from 10.
        assertEquals("课程数目重复，请修改后再退出。", ShadowToast.getTextOfLatestToast());
        assertFalse(price.isFinishing());
    }
}
