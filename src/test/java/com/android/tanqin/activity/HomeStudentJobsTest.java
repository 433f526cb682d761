/*
 * Tests drive the teacher's home screen and the screens it opens through Robolectric, on data that
 * StubServerSupport resets and signs into before every test. Each test builds HomeActivity and
 * waits until its loaded text shows the current student. It then clicks a container and opens the
 * started Intent with open(startedFrom(...)). The helpers walk the view tree: texts joins the
 * texts for contains checks, and find and nth pick views by id in tree order. Failure paths are
 * forced by writing "expired" to the "systoken" preference, and the saved token is written back
 * afterwards.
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
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.tanqin.StubServerSupport;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.bean.CourseEntity;
import com.android.tanqin.bean.StudentEntity;
import com.android.tanqin.utils.PreferenceUtils;
import com.android.tanqin.widget.ColoredRatingBar;
import com.easemob.chatuidemo.activity.ChatMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * The home dashboard, the chat list, my students, one student's orders (confirm or
 * decline), the remark, a student's profile and my evaluations, on the seed teacher 1001 (current
 * student 2001 "明明", remark "左手力度偏弱": orders 3001 ongoing, 3004 pending, 3009 finished).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeStudentJobsTest {

    /**
     * reset comes before signIn so that each test starts from the seed data, not from whatever an
     * earlier test set or changed.
     */
    @Before
    public void setUp() throws Exception {
        StubServerSupport.reset();
        StubServerSupport.signIn(APPROVED);
    }

    @After
    public void tearDown() throws Exception {
        StubServerSupport.finishTasks();
    }

    /** Every text shown under the view, separated by "|". */
    private static String texts(View view) {
        // A TextView, EditText included, adds its text whether or not it is visible; only groups
        // are checked for visibility. For example, a TextView holding "明明" yields "明明|".
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        // A hidden or gone group is skipped together with all its children, so text in a collapsed
        // section never reaches the contains checks. A visible group with no children gives "".
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static String texts(Activity activity) {
        // Starting from the decor view covers the whole window, not only the content layout.
        return texts(activity.getWindow().getDecorView());
    }

    /** The views with the id under root, in screen order. */
    private static void find(View root, int id, List<View> found) {
        // The root is checked before its children, so matches are collected depth first in layout
        // order, and every row of a list that reuses the id is collected.
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), id, found);
            }
        }
    }

    private static View nth(Activity activity, int id, int n) {
        List<View> found = new ArrayList<>();
        find(activity.getWindow().getDecorView(), id, found);
        // n is zero-based; get throws IndexOutOfBoundsException when fewer than n + 1 views carry
        // the id, which fails the test.
        return found.get(n);
    }

    private static HomeActivity home() throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Seeing "明明" means the current student's data has been loaded and bound, not just that
        // the layout is inflated.
        idleUntil(() -> texts(home).contains("明明"), 10000);
        return home;
    }

    private static StudentInfoActivity studentInfo(HomeActivity home) throws Exception {
        home.findViewById(R.id.studentcontainer).performClick();
        final StudentInfoActivity info = open(startedFrom(home), StudentInfoActivity.class);
        // The wait is for the finished-state label, which the seed's finished order 3009 brings,
        // so the order list is loaded before the test goes on.
        idleUntil(() -> texts(info).contains("已完成"), 10000);
        return info;
    }

    @Test
    public void homeShowsTheFiguresRatingIncomeAndCurrentStudents() throws Exception {
        // The 8 seeded comments average 4.5 (sum 36); setting comment 7 to score 4 makes the sum
        // 37, and 37 / 8 = 4.625.
        StubServerSupport.set("comments", "commentId", "7", "score", "4"); // scores now average 4.625
        final HomeActivity home = home();
        // "0" is what the rating shows before the comments load.
        idleUntil(() -> !text(home, R.id.ratingval).equals("0"), 10000);
        assertEquals("128", text(home, R.id.visitednum));
        assertEquals("1", text(home, R.id.teachstudentdnum));
        assertEquals("10", text(home, R.id.teachclasscount));
        assertEquals("5", text(home, R.id.star));
        // 4.625 shown to one decimal is 4.6, and the rating bar must carry the same value within
        // 0.01.
        assertEquals("4.6", text(home, R.id.ratingval));
        assertEquals(4.6f, ((ColoredRatingBar) home.findViewById(R.id.ratingBar)).getRating(), 0.01f);
        assertEquals("￥1800", text(home, R.id.totalincome));
        // The banner URL is read from the view's tag rather than from a loaded image.
        assertEquals("http://media.example/seed/banner1001.png", home.findViewById(R.id.banner).getTag());
        String rows = texts(home.findViewById(R.id.courseannotation));
        // The trailing "|" and spaces anchor each match at the end of a text, so "明明|" fails on a
        // longer name and "已上课:3 " fails on "已上课:30".
        assertTrue(rows, rows.contains("明明|") && rows.contains("已上课:3 ") && rows.contains("总课时:10 "));
    }

    @Test
    public void homeOpensTheChatList() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.chatView).performClick();
        // The seed has no chat conversation, so the list shows its empty message.
        assertTrue(texts(open(startedFrom(home), ChatMainActivity.class)).contains("暂无会话"));
    }

    @Test
    public void myStudentsListsCurrentAndTaughtStudentsWithTheirCounts() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.allcoursecontainer).performClick();
        final StudentActivity students = open(startedFrom(home), StudentActivity.class);
        idleUntil(() -> texts(students).contains("明明"), 10000);
        String rows = texts(students.findViewById(R.id.studentlist));
        // The current student's row shows the same lesson counts as on the home screen.
        assertTrue(rows, rows.contains("已上课:3 ") && rows.contains("总课时:10 "));
        // Switching to taught students replaces the list's content: 小刚 appears and the current
        // student 明明 no longer does.
        students.findViewById(R.id.taughtstu).performClick();
        idleUntil(() -> texts(students.findViewById(R.id.studentlist)).contains("小刚"), 5000);
        assertFalse(texts(students.findViewById(R.id.studentlist)).contains("明明"));
    }

    @Test
    public void aStudentsOrdersAreSortedByStateAndAPendingOneIsConfirmedOrDeclined() throws Exception {
        StubServerSupport.set("orders", "orderId", "3002", "studentId", "2001"); // a second pending order
        StudentInfoActivity info = studentInfo(home());
        // The token is saved here so it can be restored after the forced failure.
        String token = AppManager.getToken(app());
        PreferenceUtils.setPrefString(app(), "systoken", "expired");
        // The first confirm button belongs to a pending order; with the expired token the server
        // call fails and only a toast reports it.
        nth(info, R.id.confirm, 0).performClick();
        answer("确认课程！");
        assertEquals("确认课程失败!", ShadowToast.getTextOfLatestToast());
        PreferenceUtils.setPrefString(app(), "systoken", token);
        String shown = texts(info);
        assertTrue(shown, shown.contains("待确认") && shown.contains("进行中") && shown.contains("已完成"));
        // A row's TextViews hold subject, attendance mode, address and two numbers, joined by "|"
        // as texts produces them.
        assertTrue(shown, shown.contains("|钢琴|老师上门|上海市浦东新区张杨路1号|1|100|"));

        List<View> details = new ArrayList<>();
        find(info.getWindow().getDecorView(), R.id.courseDetail, details);
        // Each detail button carries its CourseEntity as tag, so the ongoing order is picked by id
        // rather than by row position.
        for (View button : details) {
            if (((CourseEntity) button.getTag()).getOrderId().equals("3001")) { // the ongoing order
                button.performClick();
            }
        }
        Intent detail = startedFrom(info);
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3001", detail.getStringExtra("orderId"));
        // The extras carry the order id and its total lesson count "10" into the detail screen.
        assertEquals("10", detail.getStringExtra("sumclass"));

        nth(info, R.id.confirm, 0).performClick(); // pending 3004
        answer("确认课程！");
        // Confirming takes the pending orders from two to one, so exactly one decline button must
        // remain after the reload.
        idleUntil(() -> { // the list is reloaded with the one order still pending
            List<View> pending = new ArrayList<>();
            find(info.getWindow().getDecorView(), R.id.refuse, pending);
            return pending.size() == 1;
        }, 10000);
        nth(info, R.id.refuse, 0).performClick(); // pending 3002
        answer("取消课程！");
        idleUntil(() -> !texts(info).contains("待确认"), 10000); // the list is reloaded

        // The orders are fetched again into app().mStuCourseList, which checks what the server
        // kept rather than only what the screen shows.
        AppManager.getStudentOrderList("2001", app(), app());
        for (CourseEntity order : app().mStuCourseList) {
            if (order.getOrderId().equals("3004")) {
                // The confirmed and the declined order must come back with the two different
                // statuses expected here; other orders are not checked.
                assertEquals("4", order.getCourseStatus());
            } else if (order.getOrderId().equals("3002")) {
                assertEquals("5", order.getCourseStatus());
            }
        }
        // With neither order pending, the grouped sections no longer have a "waitconfirm" key.
        assertFalse(app().mStuCourseSections.containsKey("waitconfirm"));
    }

    /** Accepts the confirmation dialog with the message and waits until the answer is sent. */
    private static void answer(String message) throws Exception {
        // The message check makes sure the latest dialog is the one the last click opened.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, text(dialog.getWindow().getDecorView(), R.id.custom_dialog_message));
        dialog.findViewById(R.id.custom_dialog_positive).performClick();
        // A dialog that is no longer showing is taken as the answer having been sent.
        idleUntil(() -> !dialog.isShowing(), 10000);
    }

    @Test
    public void theRemarkIsSavedAndShownInTheHeader() throws Exception {
        StudentInfoActivity info = studentInfo(home());
        info.findViewById(R.id.studentinfocontainer).performClick();
        // The intent is kept so that the note screen's result can be handed back to the student
        // screen.
        Intent intent = startedFrom(info);
        final NoteInfoActivity note = open(intent, NoteInfoActivity.class);
        assertEquals("明明", text(note, R.id.notenamecontent));
        assertEquals("左手力度偏弱", text(note, R.id.othernotenamecontent));
        ((EditText) note.findViewById(R.id.notenamecontent)).setText("小明同学");
        ((EditText) note.findViewById(R.id.othernotenamecontent)).setText("多练音阶");
        note.findViewById(R.id.save).performClick();
        // A successful save finishes the note screen.
        idleUntil(note::isFinishing, 10000);

        // Robolectric does not deliver the result by itself, so the note's result code and intent
        // are passed to the student screen, which updates its header from them.
        shadowOf(info).receiveResult(intent, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
        assertEquals("小明同学", text(info, R.id.stuname));
        assertEquals("多练音阶", text(info, R.id.stuinfo));
        // The student list is reloaded from the server to show that the new name and remark were
        // stored; the first entry is 明明 in the seed.
        AppManager.getStudentList(app(), app());
        StudentEntity student = app().mStudentList.get(0);
        assertEquals("小明同学", student.getStudentName());
        assertEquals("多练音阶", student.getOtherRemark());
    }

    @Test
    public void aStudentsProfileIsShownFromTheAvatar() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.stuheaderimg).performClick();
        final StudentDetailPreviewActivity profile = open(startedFrom(home), StudentDetailPreviewActivity.class);
        idleUntil(() -> text(profile, R.id.stuname).equals("小明"), 10000);
        // The age is the number of whole 365-day spans since the seeded birthday; for example, 800
        // days gives 2.
        long age = ChronoUnit.DAYS.between(LocalDate.of(2015, 3, 2), LocalDate.now()) / 365;
        assertEquals("男", text(profile, R.id.gender));
        assertEquals(age + "岁", text(profile, R.id.age));
        assertEquals("上海市浦东新区张杨路1号", text(profile, R.id.address));
        assertEquals("零基础", text(profile, R.id.currentbase));
        assertEquals("老师上门", text(profile, R.id.stuattend));
        assertEquals("周末上午上课", text(profile, R.id.otherrequire));
    }

    @Test
    public void myEvaluationsShowTheCountAverageAndComments() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.teacherinfocontainerup).performClick();
        final TeacherEvaluationActivity evaluations = open(startedFrom(home), TeacherEvaluationActivity.class);
        // The seed gives 8 comments averaging 4.5, unlike the first test, which changed a score.
        idleUntil(() -> text(evaluations, R.id.commentnum).equals("8"), 10000);
        assertEquals("4.5", text(evaluations, R.id.averagescores));
        idleUntil(() -> texts(evaluations.findViewById(R.id.commentlist)).contains("非常好。"), 5000);
    }

    @Test
    public void emptyInputFailuresAndNoCommentsAreReported() throws Exception {
        // Student 2002 is opened with no fields filled, so save stops at the empty-input check and
        // the screen stays open.
        NoteInfoActivity note = Robolectric.buildActivity(NoteInfoActivity.class,
                new Intent().putExtra("studentId", "2002")).setup().get();
        note.findViewById(R.id.save).performClick();
        assertEquals("输入内容为空，请填写后提交!", ShadowToast.getTextOfLatestToast());
        assertFalse(note.isFinishing());

        // Teacher 1002 has no comments, so only a toast reports the empty list.
        Robolectric.buildActivity(TeacherEvaluationActivity.class,
                new Intent().putExtra("teacherId", "1002")).setup().get();
        idleUntil(() -> "评论为空".equals(ShadowToast.getTextOfLatestToast()), 10000);

        // The expired token makes both the home load and the later save fail; the token is not
        // restored, because nothing runs after this.
        PreferenceUtils.setPrefString(app(), "systoken", "expired");
        Robolectric.buildActivity(HomeActivity.class).setup();
        idleUntil(() -> "加载信息失败！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        ((EditText) note.findViewById(R.id.notenamecontent)).setText("小明同学");
        // The name is now filled in, so save gets past the empty check, reaches the server call
        // and fails there.
        note.findViewById(R.id.save).performClick();
        idleUntil(() -> "保存失败！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(note.isFinishing());
    }
}
