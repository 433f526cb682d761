package com.android.tanqin.base;

import static com.android.tanqin.StubServerSupport.APPROVED;
import static com.android.tanqin.StubServerSupport.AWAITING;
import static com.android.tanqin.StubServerSupport.app;
import static com.android.tanqin.StubServerSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.android.tanqin.StubServerSupport;
import com.android.tanqin.bean.CourseEntity;
import com.android.tanqin.bean.StudentEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Orders by state, confirming, the lesson timeline, and the students they make. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    @Before
    public void setUp() throws Exception {
        StubServerSupport.reset();
        signIn(APPROVED);
    }

    private static List<String> ids(List<CourseEntity> orders) {
        List<String> ids = new ArrayList<>();
        for (CourseEntity order : orders) {
            ids.add(order.getOrderId());
        }
        return ids;
    }

    @Test
    public void aStudentsOrdersAreGroupedWaitingOngoingAndTheRestFinished() throws Exception {
        AppManager.getStudentOrderList("2003", app(), app());
        assertEquals(Set.of("finished"), app().mHashMap.keySet());
        assertEquals(List.of("3006", "3003"), ids(app().mHashMap.get("finished")));

        AppManager.getStudentOrderList("2001", app(), app());
        assertEquals(List.of("3004"), ids(app().mHashMap.get("waitconfirm")));
        assertEquals(List.of("3001"), ids(app().mHashMap.get("ongoing")));
        assertEquals(List.of("3009"), ids(app().mHashMap.get("finished")));
    }

    @Test
    public void theTabsHoldTheirStatesAndAllLeavesOutDeclinedAndCancelled() throws Exception {
        AppManager.getMyCourseList(Contents.ZH, app(), app());
        assertEquals(List.of("3009", "3007", "3006", "3004", "3003", "3002", "3001"), ids(app().mCourseList));
        AppManager.getMyCourseList(Contents.XW, app(), app());
        assertEquals(List.of("3004", "3002"), ids(app().mCourseWaitPayList));
        AppManager.getMyCourseList(Contents.YL, app(), app());
        assertEquals(List.of("3001"), ids(app().mCourseGongingList));
        AppManager.getMyCourseList(Contents.TY, app(), app());
        assertEquals(List.of("3009", "3003"), ids(app().mCourseFinishedList));

        signIn(AWAITING);
        assertTrue("an empty tab is still a success", AppManager.getMyCourseList(Contents.XW, app(), app()));
        assertTrue(app().mCourseWaitPayList.isEmpty());
    }

    @Test
    public void confirmingMovesAPendingOrderToOngoingAndDecliningTakesItOut() throws Exception {
        AppManager.ConfirmCourse(app(), app(), "3002", "1");
        AppManager.ConfirmCourse(app(), app(), "3004", "2");
        assertThrows(AppException.class, () -> AppManager.ConfirmCourse(app(), app(), "3001", "1"));

        AppManager.getMyCourseList(Contents.YL, app(), app());
        assertEquals(List.of("3002", "3001"), ids(app().mCourseGongingList));
        AppManager.getMyCourseList(Contents.ZH, app(), app());
        assertTrue(!ids(app().mCourseList).contains("3004"));
    }

    @Test
    public void onlyTheNextLessonEndsAndTheLastOneFinishesTheOrder() throws Exception {
        AppManager.getMyCourseStatus("3001", app(), app());
        assertEquals(Integer.valueOf(3), app().mCurrentClass);
        assertThrows(AppException.class, () -> AppManager.endCourse("3001", "5", app(), app()));

        AppManager.endCourse("3001", "4", app(), app());
        AppManager.getMyCourseStatus("3001", app(), app());
        assertEquals(Integer.valueOf(4), app().mCurrentClass);
        assertEquals(Integer.valueOf(1), app().mOrderDetail.get(3).getClassStatus());

        for (int lesson = 5; lesson <= 10; lesson++) {
            AppManager.endCourse("3001", String.valueOf(lesson), app(), app());
        }
        AppManager.getMyCourseList(Contents.TY, app(), app());
        assertTrue(ids(app().mCourseFinishedList).contains("3001"));
    }

    @Test
    public void studentsAreCurrentOrTaughtAndShowTheirRemarkName() throws Exception {
        AppManager.setStudentRemark(app(), app(), "2003", "刚刚", "准备考级");
        AppManager.getStudentList(app(), app());
        assertEquals(1, app().mStudentList.size());
        StudentEntity current = app().mStudentList.get(0);
        assertEquals("明明", current.getStudentName());
        assertEquals("3", current.getHaveClassCount());
        assertEquals("10", current.getClassCount());
        assertEquals(1, app().mTaughtStudentList.size());
        assertEquals("刚刚", app().mTaughtStudentList.get(0).getStudentName());
        assertEquals("准备考级", app().mTaughtStudentList.get(0).getOtherRemark());
    }
}
