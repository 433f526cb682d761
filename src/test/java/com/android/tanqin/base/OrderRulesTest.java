/*
 * Calls AppManager's order requests directly against the stub server and checks the lists they
 * leave on the app object. Each test starts from a reset server with the approved teacher signed
 * in. One test checks how a student's orders are grouped by state, and the other checks that a tab
 * with no orders clears its list instead of failing.
 */
package com.android.tanqin.base;

import static com.android.tanqin.StubServerSupport.APPROVED;
import static com.android.tanqin.StubServerSupport.AWAITING;
import static com.android.tanqin.StubServerSupport.app;
import static com.android.tanqin.StubServerSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.tanqin.StubServerSupport;
import com.android.tanqin.bean.CourseEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Orders sorted by state: a student's orders in their sections, and an order tab with none. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    @Before
    public void setUp() throws Exception {
        StubServerSupport.reset();
        signIn(APPROVED);
    }

    /**
     * Keeps the orders' ids in list order, so the assertions check both membership and order.
     */
    private static List<String> ids(List<CourseEntity> orders) {
        List<String> ids = new ArrayList<>();
        for (CourseEntity order : orders) {
            ids.add(order.getOrderId());
        }
        return ids;
    }

    @Test
    public void aStudentsRefundingOrderIsGroupedWithTheFinished() throws Exception {
        AppManager.getStudentOrderList("2003", app(), app());
        // Every order of student 2003 lands in the "finished" section, including the one being
        // refunded. The section holds 3006 before 3003.
        assertEquals(Set.of("finished"), app().mStuCourseSections.keySet());
        assertEquals(List.of("3006", "3003"), ids(app().mStuCourseSections.get("finished")));
    }

    @Test
    public void anEmptyTabIsNoFailureAndEmptiesItsList() throws Exception {
        AppManager.getMyCourseList(Contents.XW, app(), app());
        assertFalse(app().mCourseWaitPayList.isEmpty());
        // Signing in as the awaiting teacher, whose tab has no orders, must empty the list the
        // approved teacher's call filled, not leave those orders in place.
        signIn(AWAITING);
        AppManager.getMyCourseList(Contents.XW, app(), app());
        assertTrue(app().mCourseWaitPayList.isEmpty());
    }
}
