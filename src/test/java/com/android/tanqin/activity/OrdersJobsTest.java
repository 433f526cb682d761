/*
 * Exercises the teacher's orders screen, an order's detail and its lessons against data the
 * StubServerSupport helpers serve after signing in as the approved teacher. Each test gets a
 * freshly set-up MyCourseActivity. The private helpers carry most of the work: tab and shows tap
 * and poll until a list has the expected row count, row scrolls a position onto the screen and
 * returns its laid-out view, texts flattens a row's visible texts into a "|"-joined string that
 * the asserts match against, and answer drives the confirmation dialog a row button opens. Server
 * records are changed mid-test through StubServerSupport.set to simulate actions taken by the
 * other side.
 */
package com.android.tanqin.activity;

import static com.android.tanqin.StubServerSupport.APPROVED;
import static com.android.tanqin.StubServerSupport.app;
import static com.android.tanqin.StubServerSupport.idleUntil;
import static com.android.tanqin.StubServerSupport.open;
import static com.android.tanqin.StubServerSupport.signIn;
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
import android.widget.ListView;
import android.widget.TextView;

import com.android.tanqin.StubServerSupport;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.utils.PreferenceUtils;
import com.android.tanqin.widget.TanQinRefreshListView;
import com.easemob.chatuidemo.activity.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The orders tabs, an order's detail and its lessons. */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobsTest {

    /**
     * The orders screen under test, rebuilt for each test after sign-in.
     */
    private MyCourseActivity orders;

    @Before
    public void setUp() throws Exception {
        StubServerSupport.reset();
        signIn(APPROVED);
        orders = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        StubServerSupport.finishTasks();
    }

    /** Taps a tab and waits until its list shows the given number of orders. */
    private TanQinRefreshListView tab(int tab, int list, int rows) throws Exception {
        // Tab buttons and their lists come in pairs: R.id.yl pairs with mylistviewgoing, R.id.ty
        // with mylistviewfinished, and R.id.xw with mylistviewwaitpay.
        orders.findViewById(tab).performClick();
        return shows(orders, list, rows);
    }

    /** Waits until the screen's list shows the given number of rows (its header and footer aside). */
    private static TanQinRefreshListView shows(Activity screen, int id, int rows) throws Exception {
        idleUntil(() -> {
            ListView list = (ListView) screen.findViewById(id);
            // The count includes the pull-to-refresh list's header and footer, hence the minus
            // two. For example, 7 orders give getCount() == 9.
            return list != null && list.getAdapter() != null && list.getCount() - 2 == rows;
        }, 10000);
        return (TanQinRefreshListView) screen.findViewById(id);
    }

    /** A row of the list as laid out on screen (position 0 is the list's own header). */
    private static View row(ListView list, int position) throws Exception {
        // A one-slot array lets the lambda hand the found view back out, since a lambda can only
        // capture effectively final locals.
        View[] row = new View[1];
        idleUntil(() -> {
            // Scrolls the position into view and lets the main looper lay it out. Only on-screen
            // rows exist as children, so the child index is the position minus the first visible
            // one.
            list.setSelection(position);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            row[0] = list.getChildAt(position - list.getFirstVisiblePosition());
            return row[0] != null;
        }, 10000);
        return row[0];
    }

    /** The texts a view shows, in order, each followed by "|" (none while it is not laid out). */
    private static String texts(View view) {
        // Views that are hidden or gone add nothing, so asserts see only what the user sees. A
        // null child is skipped the same way.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        // Walks the children depth first, so the texts come out in layout order. A plain View that
        // is neither a TextView nor a group yields "".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** The first view under this one that shows the text. */
    private static View labelled(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        View found = null;
        // Stops at the first match. The search is depth first, so an earlier sibling's subtree
        // wins over a later sibling.
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = labelled(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** Taps a view of the screen or row, which must be shown. */
    private static void tap(View in, int id) {
        View view = in.findViewById(id);
        // A tap on a hidden view would still fire its listener; checking isShown first keeps the
        // tests to what a user could actually reach.
        assertTrue("shown", view.isShown());
        view.performClick();
    }

    /** Taps a button of the row, checks the dialog it opens and answers it with 确认. */
    private static void answer(View row, int button, String message) throws Exception {
        tap(row, button);
        // The dialog the button just opened is taken as the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.custom_dialog_message)).getText().toString());
        dialog.findViewById(R.id.custom_dialog_positive).performClick();
        // Waits for the positive answer to close the dialog, so the request it sends has run
        // before the caller checks the result.
        idleUntil(() -> !dialog.isShowing(), 10000);
    }

    /** Taps an order in a tab and opens its detail screen, waiting for its lessons. */
    private CourseDetailActivity detail(TanQinRefreshListView list, int position, int lessons) throws Exception {
        // The row's own view is passed with the position as both position and id, which is what a
        // real tap on the list delivers.
        list.performItemClick(row(list, position), position, position);
        CourseDetailActivity detail = open(startedFrom(orders), CourseDetailActivity.class);
        // The detail list has one summary row for the order above its lessons, hence lessons + 1.
        // Its context is the detail screen itself.
        return (CourseDetailActivity) shows(detail, R.id.mycourselist1, lessons + 1).getContext();
    }

    @Test
    public void ordersByStateInFourTabsWithPullToRefresh() throws Exception {
        // Seven orders are seeded across all states; row 6 is a pending one that shows the decline
        // and confirm buttons.
        TanQinRefreshListView all = shows(orders, R.id.mylistviewall, 7);
        assertTrue(texts(row(all, 6)).contains("小红|待确认|老师上门|地址：上海市浦东新区张杨路1号|共8 节课     总价:|￥1600|谢绝|确认|"));
        assertTrue(texts(row(tab(R.id.yl, R.id.mylistviewgoing, 1), 1)).contains("3/10|小明|课程进度：|进行中|"));
        assertTrue(texts(row(tab(R.id.ty, R.id.mylistviewfinished, 2), 2)).contains("电子琴入门||4/4|小刚|"));
        // Loading the finished tab opens a loading dialog, and it must be closed again once the
        // list arrives.
        assertFalse("the finished tab's loading dialog closes", ShadowDialog.getLatestDialog().isShowing());

        TanQinRefreshListView pending = tab(R.id.xw, R.id.mylistviewwaitpay, 2);
        // Status "2" on order 3004 plays the parent cancelling it on the server, so a manual
        // refresh must drop it from the pending tab, leaving 1 row.
        StubServerSupport.set("orders", "orderId", "3004", "courseStatus", "2"); // the parent cancels it
        pending.onManualRefresh();
        shows(orders, R.id.mylistviewwaitpay, 1);
        assertTrue(texts(row(pending, 1)).contains("小红|待确认|"));
        pending.performItemClick(row(pending, 1), 1, 1);
        // The order left in the pending tab is 3002, and tapping it passes that id on to the
        // screen it opens.
        assertEquals("3002", startedFrom(orders).getStringExtra("orderId"));
    }

    @Test
    public void confirmOrDeclineAPendingOrder() throws Exception {
        TanQinRefreshListView all = shows(orders, R.id.mylistviewall, 7);
        // In pending rows the contact button confirms and the evaluate button declines; each asks
        // first with the dialog text checked here.
        answer(row(all, 6), R.id.contact, "确认课程！");
        answer(row(all, 4), R.id.evaluate, "取消课程！");
        all.onManualRefresh();
        // After one confirm and one decline, the refreshed all-orders list has one row fewer (7 to
        // 6), and the confirmed order now shows as in progress with 0 of 8 lessons done.
        shows(orders, R.id.mylistviewall, 6);
        assertTrue(texts(row(all, 4)).contains("电子琴入门||4/4|小刚|"));
        assertTrue(texts(row(all, 5)).contains("0/8|小红|课程进度：|进行中|"));
        // With both pending orders answered, the pending tab loads empty.
        TanQinRefreshListView pending = tab(R.id.xw, R.id.mylistviewwaitpay, 0);
        // The current adapter is kept so the wait below can tell when the refresh has swapped in a
        // new one.
        Object loaded = pending.getAdapter();
        pending.onManualRefresh();
        idleUntil(() -> pending.getAdapter() != loaded, 10000);
        // On an empty list, row 1 is the footer; it shows the no-data view rather than the "all
        // loaded" one.
        assertEquals(View.VISIBLE, row(pending, 1).findViewById(R.id.refresh_footer_nodata).getVisibility());
        assertEquals(View.GONE, row(pending, 1).findViewById(R.id.refresh_footer_full).getVisibility());
    }

    @Test
    public void thePendingTabFollowsAnAnswerAndSaysWhenOneIsRefused() throws Exception {
        TanQinRefreshListView pending = tab(R.id.xw, R.id.mylistviewwaitpay, 2);
        answer(row(pending, 1), R.id.contact, "确认课程！");
        // Confirming takes the order out of the pending tab, leaving 1 of the 2.
        shows(orders, R.id.mylistviewwaitpay, 1);
        // Cancelling 3002 on the server first means the decline that follows is refused, and the
        // refusal is shown as a toast.
        StubServerSupport.set("orders", "orderId", "3002", "courseStatus", "2"); // the parent cancels it meanwhile
        answer(row(pending, 1), R.id.evaluate, "取消课程！");
        assertEquals("谢绝课程失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatWithAParent() throws Exception {
        TanQinRefreshListView going = tab(R.id.yl, R.id.mylistviewgoing, 1);
        tap(row(going, 1), R.id.contact);
        ChatActivity chat = open(startedFrom(orders), ChatActivity.class);
        // The chat screen's header names the student and their number, and the avatar URL travels
        // in the "mAvatur" extra.
        assertTrue(texts(chat.getWindow().getDecorView()).contains("小明|学生编号：2001|"));
        assertEquals("http://media.example/seed/student2001.png", chat.getIntent().getStringExtra("mAvatur"));

        // With the stored token emptied, the same tap only toasts and asks the user to sign in.
        PreferenceUtils.setPrefString(app(), "systoken", "");
        tap(row(going, 1), R.id.contact);
        assertEquals("您未登录请先去登陆！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOrdersEvaluations() throws Exception {
        TanQinRefreshListView finished = tab(R.id.ty, R.id.mylistviewfinished, 2);
        tap(row(finished, 1), R.id.contact);
        // The first finished order has one evaluation and the second has four; the count and the
        // average score read back 4 and 4.8.
        shows(open(startedFrom(orders), CourseEvaluationActivity.class), R.id.commentlist, 1);
        tap(row(finished, 2), R.id.contact);
        CourseEvaluationActivity evaluations = open(startedFrom(orders), CourseEvaluationActivity.class);
        TanQinRefreshListView list = shows(evaluations, R.id.commentlist, 4);
        assertEquals("4", text(evaluations, R.id.commentnum));
        assertEquals("4.8", text(evaluations, R.id.averagescores));
        assertTrue(texts(row(list, 4)).contains("考级通过了！"));
    }

    @Test
    public void anOrdersDetailAndLessonTimeline() throws Exception {
        // Opens the in-progress order, which has 10 lessons.
        CourseDetailActivity detail = detail(tab(R.id.yl, R.id.mylistviewgoing, 1), 1, 10);
        ListView lessons = (ListView) detail.findViewById(R.id.mycourselist1);
        // Row 1 is the summary: order number, course, progress (3 taught of 10), lesson address
        // and price. The empty fields between "|" marks are texts shown blank.
        assertEquals("订单号:202403010001|钢琴基础课|||课程进度：||已上课:3|总课时:10|上课方式|上海市浦东新区张杨路1号|共10 节课     总价:|￥2000|",
                texts(row(lessons, 1)));
        // Rows follow the summary, so row 3 is lesson 2, a finished lesson with a link to its
        // evaluation, and row 5 is lesson 4, still waiting.
        assertTrue(texts(row(lessons, 3)).startsWith("第 2节|课程结束|查看评价|结束于2024-03-03|"));
        assertTrue(texts(row(lessons, 5)).startsWith("第 4节|等待上课|"));

        tap(detail.getWindow().getDecorView(), R.id.contact);
        ChatActivity chat = open(startedFrom(detail), ChatActivity.class);
        assertTrue(texts(chat.getWindow().getDecorView()).contains("小明|学生编号：2001|"));
    }

    @Test
    public void fromAStudentsOrdersTheDetailOffersTheParentsChatToo() throws Exception {
        // A student's page is opened directly with the ids it reads from its intent extras.
        StudentInfoActivity student = Robolectric.buildActivity(StudentInfoActivity.class, new Intent(app(),
                StudentInfoActivity.class).putExtra("studentId", "2001").putExtra("userName", "小明")).setup().get();
        View[] details = new View[1];
        // The "查看详情" link has no id to look up, so it is found by its text once the student's
        // orders have loaded.
        idleUntil(() -> (details[0] = labelled(student.getWindow().getDecorView(), "查看详情")) != null, 10000);
        details[0].performClick();
        CourseDetailActivity detail = open(startedFrom(student), CourseDetailActivity.class);
        // The detail screen keeps the order id in a static field, which is read here.
        assertEquals("3001", CourseDetailActivity.orderId);
        tap(detail.getWindow().getDecorView(), R.id.contact);
        // The chat opened from this detail receives the parent's id 2001 as "userId".
        assertEquals("2001", startedFrom(detail).getStringExtra("userId"));
    }

    @Test
    public void markTheNextLessonTaught() throws Exception {
        // Confirming 3002 before the screen loads puts it in the in-progress tab, giving 2 rows;
        // row 1 is this order with its 8 lessons.
        AppManager.ConfirmCourse(app(), app(), "3002", "1"); // confirmed first, as the 确认 of a pending order does
        CourseDetailActivity detail = detail(tab(R.id.yl, R.id.mylistviewgoing, 2), 1, 8);
        ListView lessons = (ListView) detail.findViewById(R.id.mycourselist1);
        // Only the next lesson to teach shows the action button, so lesson 2 in row 3 has none.
        assertEquals(View.GONE, row(lessons, 3).findViewById(R.id.optbtn).getVisibility());
        answer(row(lessons, 2), R.id.optbtn, "已上完第1课");
        // Once lesson 1 is marked taught its row switches to finished and waiting for evaluation,
        // and the summary's taught count becomes 1.
        idleUntil(() -> texts(row(lessons, 2)).startsWith("第 1节|课程结束|等待评价|结束于"), 10000);
        assertTrue(texts(row(lessons, 1)).contains("已上课:1|"));
    }

    @Test
    public void aNoteOnAFinishedLesson() throws Exception {
        CourseDetailActivity detail = detail(tab(R.id.yl, R.id.mylistviewgoing, 1), 1, 10);
        TanQinRefreshListView lessons = (TanQinRefreshListView) detail.findViewById(R.id.mycourselist1);
        // Row 4 is lesson 3, which already has a saved note that the note screen loads into its
        // input.
        tap(row(lessons, 4), R.id.coursenote);
        Intent noting = startedFrom(detail);
        NoteCourseActivity note = open(noting, NoteCourseActivity.class);
        assertEquals("第3节课", text(note, R.id.coursesection));
        assertEquals("钢琴基础课", text(note, R.id.teachage));
        EditText input = (EditText) note.findViewById(R.id.inputcomment);
        assertEquals("复习了音阶", input.getText().toString());
        input.setText("练习了琶音");
        String token = AppManager.getToken(app());
        // An expired token makes the save fail with a toast while the screen stays open; the real
        // token is restored for the retry.
        PreferenceUtils.setPrefString(app(), "systoken", "expired");
        tap(note.getWindow().getDecorView(), R.id.submitbtn);
        idleUntil(() -> "保存失败！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(note.isFinishing());
        PreferenceUtils.setPrefString(app(), "systoken", token);
        tap(note.getWindow().getDecorView(), R.id.submitbtn);
        idleUntil(note::isFinishing, 10000);
        // Robolectric does not pass the finished screen's result back on its own, so it is
        // delivered to the detail by hand.
        shadowOf(detail).receiveResult(noting, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
        // The note shows in the row straight from the returned result, before any reload.
        assertTrue(texts(row(lessons, 4)).contains("|备注:练习了琶音|"));

        lessons.onManualRefresh();
        // A manual refresh reloads the lessons from the server, and the saved note is still there.
        idleUntil(() -> texts(row(lessons, 4)).contains("|练习了琶音|"), 10000);
    }

    @Test
    public void oneLessonsEvaluation() throws Exception {
        CourseDetailActivity detail = detail(tab(R.id.yl, R.id.mylistviewgoing, 1), 1, 10);
        // On finished lesson 1 (row 2) the action button opens that lesson's single evaluation,
        // with a score of 5.0.
        tap(row((ListView) detail.findViewById(R.id.mycourselist1), 2), R.id.optbtn);
        TeacherCourseEvaluationActivity evaluation = open(startedFrom(detail), TeacherCourseEvaluationActivity.class);
        TanQinRefreshListView list = shows(evaluation, R.id.commentlist, 1);
        assertEquals("1", text(evaluation, R.id.commentnum));
        assertEquals("5.0", text(evaluation, R.id.averagescores));
        assertTrue(texts(row(list, 1)).contains("老师很耐心，孩子很喜欢。"));
    }
}
