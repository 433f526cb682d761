package com.android.tanqin.base;

import static com.android.tanqin.StubServerSupport.APPROVED;
import static com.android.tanqin.StubServerSupport.app;
import static com.android.tanqin.StubServerSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.android.tanqin.StubServerSupport;
import com.android.tanqin.bean.CourseListEntity;
import com.android.tanqin.bean.HomeWorksEntity;
import com.android.tanqin.bean.OperCourseRequestEntity;
import com.android.tanqin.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

/** Comments, points, the account, courses, homework paging and the avatar upload. */
@RunWith(RobolectricTestRunner.class)
public class TeacherDataRulesTest {

    @Before
    public void setUp() throws Exception {
        StubServerSupport.reset();
        signIn(APPROVED);
    }

    @Test
    public void aCommentPageCarriesTheTotalAndTheAverageOfAll() throws Exception {
        AppManager.getTeacherCommentList("1001", "0", "1", app(), app());
        assertEquals(Integer.valueOf(8), app().sumCount);
        assertEquals(4.5f, app().averageScore, 0.001f);
        assertEquals(1, app().mCommentList.size());
        assertEquals("非常好。", app().mCommentList.get(0).getContents());
    }

    @Test
    public void theSignInBonusComesOnceADay() throws Exception {
        AppManager.getMyPoint(app(), app());
        assertEquals(Integer.valueOf(5), app().mMyPointEntity.getDayPoint());
        assertEquals(Integer.valueOf(125), app().mMyPointEntity.getTotalPoint());
        AppManager.getMyPoint(app(), app());
        assertEquals(Integer.valueOf(0), app().mMyPointEntity.getDayPoint());
        assertEquals(Integer.valueOf(125), app().mMyPointEntity.getTotalPoint());
    }

    @Test
    public void aWithdrawalTakesTheBalanceAndIsListedButNeverMoreThanIt() throws Exception {
        assertFalse(AppManager.withDraw(app(), app(), "1", "6222020200001234", "1280.01"));
        assertTrue(AppManager.withDraw(app(), app(), "1", "6222020200001234", "1280.00"));
        AppManager.getMyAccount(app(), app());
        assertEquals("0.00", app().mAccountInfo.getBalance());
        AppManager.getMyAccountDetails(app(), app());
        assertEquals("-1280.00", app().mAccountDetailInfo.get(0).getAmount());
        assertEquals(6, app().mAccountDetailInfo.size());
    }

    @Test
    public void aNewCourseSavedThenPublishedStaysOneCourseUntilDeleted() throws Exception {
        OperCourseRequestEntity course = new OperCourseRequestEntity();
        course.setCourseName("古筝入门");
        course.setTeachType("3");
        course.setUnitPrice("120");
        course.setFlag("1");
        AppManager.getOperCourse(app(), app(), course);
        course.setFlag("2");
        AppManager.getOperCourse(app(), app(), course);

        AppManager.getCourseList(app(), app(), "1001");
        CourseListEntity saved = app().mCourseListEntities.get(app().mCourseListEntities.size() - 1);
        assertEquals(4, app().mCourseListEntities.size());
        assertEquals("古筝入门", saved.getCourseName());
        assertEquals(Integer.valueOf(2), saved.getStatus());
        assertEquals("3", saved.getTeachTypeKey());

        AppManager.getDelCourse(app(), app(), saved.getCourseId().toString());
        AppManager.getCourseList(app(), app(), "1001");
        assertEquals(3, app().mCourseListEntities.size());
    }

    @Test
    public void othersSeeOnlyPublishedCourses() throws Exception {
        AppManager.getCourseList(app(), app(), "1003");
        assertEquals(1, app().mCourseListEntities.size());
        assertThrows(AppException.class, () -> AppManager.getCourseDetail(app(), app(), "4005"));
    }

    @Test
    public void laterHomeworkPagesAreAddedToTheListShown() throws Exception {
        AppManager.getMyWorks(app(), app(), "1");
        List<HomeWorksEntity> shown = app().mHomeWorksEntities;
        assertEquals(10, shown.size());
        AppManager.getMyWorks(app(), app(), "2");
        assertSame(shown, app().mHomeWorksEntities);
        assertEquals(13, shown.size());
        assertEquals(Integer.valueOf(5013), shown.get(12).getWorkId());

        AppManager.addStick(app(), app(), "5002", "2");
        assertThrows(AppException.class, () -> AppManager.addStick(app(), app(), "5002", "2"));
        AppManager.workComment(app(), app(), "5002", "很好");
        assertEquals(Integer.valueOf(2), app().mHomeWorksEntity.getCommentCount());
        AppManager.getMyWorks(app(), app(), "1");
        assertEquals(1, app().mHomeWorksEntities.get(1).getSticks().size());
        assertEquals(Integer.valueOf(2), app().mHomeWorksEntities.get(1).getCommentCount());
    }

    @Test
    public void theUploadTokenIsStoredBeforeReturningAndTheUploadIsServedBack() throws Exception {
        assertTrue(AppManager.getQiniuoken("", app(), app()));
        assertNotNull(PreferenceUtils.getPrefString(app(), "upToken", null));

        File picture = File.createTempFile("avatar", ".png");
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        AppManager.upLoadImage("teacher/1001/logo/test", picture.getPath(), app());
        byte[] served = null;
        for (int i = 0; i < 100 && served == null; i++) {
            Thread.sleep(50);
            try (InputStream in = new URL("http://media.example/teacher/1001/logo/test").openStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                served = bytes.toByteArray();
            } catch (java.io.FileNotFoundException notYet) {
                // not uploaded yet
            }
        }
        assertEquals(3, served.length);
    }
}
