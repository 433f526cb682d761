/*
 * Checks the teacher pages that are reached from home: my own page and its share text, a course's
 * price detail, the peers list with load-more, refresh and network loss, and a peer's page. Each
 * test starts from a reset stub server with the approved teacher signed in, and with the metadata
 * and area-021 lists already fetched. Those lists are what map type codes and area codes to the
 * names asserted below. Helpers open home, then the target screen, and then use idleUntil to wait
 * up to 10 s for the data fetched in the background. Some tests first change a teacher row on the
 * stub server to feed the screens odd values.
 */
package com.android.tanqin.activity;

import static com.android.tanqin.StubServerSupport.APPROVED;
import static com.android.tanqin.StubServerSupport.app;
import static com.android.tanqin.StubServerSupport.idleUntil;
import static com.android.tanqin.StubServerSupport.open;
import static com.android.tanqin.StubServerSupport.signIn;
import static com.android.tanqin.StubServerSupport.startedFrom;
import static com.android.tanqin.StubServerSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.tanqin.StubServerSupport;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.bean.UserInfoEntity;
import com.android.tanqin.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** My public page and sharing it, a course's price detail, the peers list, a peer's page. */
@RunWith(RobolectricTestRunner.class)
public class TeacherPagesJobsTest {

    @Before
    public void setUp() throws Exception {
        StubServerSupport.reset();
        signIn(APPROVED);
        // What the splash (metadata) and the sign-in screen (areas of 021) load before home.
        AppManager.getMetaData(app());
        // The metadata holds the names for type codes, and this call fetches the area names for
        // city "021". Without these, the job and address texts asserted below would stay empty.
        AppManager.getAreaList("021", "", app(), app());
    }

    @After
    public void tearDown() throws Exception {
        // Lets pending background tasks end before the next test resets the server.
        StubServerSupport.finishTasks();
    }

    private static ViewGroup rows(Activity screen, int id) {
        return (ViewGroup) screen.findViewById(id);
    }

    /**
     * Opens home and waits until both the teacher detail and the home data have arrived. Tests
     * read both from the app object, and the screens opened from home render them.
     */
    private static HomeActivity home() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idleUntil(() -> app().mTeacherDetailList.getUsername() != null && app().mHomeDataEntity.getScore() != null,
                10000);
        return home;
    }

    /**
     * Opens my own page from home and waits until at least one price row is built and the comment
     * section is visible, which means both the courses and the comments have loaded.
     */
    private static TeacherDetailAcitvity myPage() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.teacherinfopreview).performClick();
        TeacherDetailAcitvity page = open(startedFrom(home), TeacherDetailAcitvity.class);
        idleUntil(() -> rows(page, R.id.teachpricerange).getChildCount() > 0
                && page.findViewById(R.id.laoshi_comment).getVisibility() == View.VISIBLE, 10000);
        return page;
    }

    /**
     * Opens the peers list from home and waits until the list has an adapter, which is set only
     * after the first page has loaded.
     */
    private static FindTeacherActivity peers() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.allteacherinfo).performClick();
        FindTeacherActivity peers = open(startedFrom(home), FindTeacherActivity.class);
        idleUntil(() -> list(peers).getAdapter() != null, 10000);
        return peers;
    }

    private static ListView list(FindTeacherActivity peers) {
        return (ListView) peers.findViewById(R.id.teacher_overview);
    }

    /** Teacher rows shown (the list's header and footer left out). */
    private static int teachers(FindTeacherActivity peers) {
        // The adapter's count includes header and footer rows. For example, a count of 12 with one
        // header and one footer gives 10 teachers.
        ListView list = list(peers);
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static OtherTeacherDetailAcitvity peerPage(FindTeacherActivity peers, int row) throws Exception {
        ListView list = list(peers);
        // row is an adapter position, which counts the header, so position 1 is the first teacher.
        list.performItemClick(null, row, row);
        OtherTeacherDetailAcitvity page = open(startedFrom(peers), OtherTeacherDetailAcitvity.class);
        // The page's title ends with "的主页" only after the peer's data has loaded.
        idleUntil(() -> text(page, R.id.titletext).endsWith("的主页"), 10000);
        return page;
    }

    @Test
    public void myPageShowsMyProfileCoursesAndFirstCommentAndSharesIt() throws Exception {
        TeacherDetailAcitvity page = myPage();
        assertEquals("王老师的主页", text(page, R.id.titletext));
        assertEquals("浦东新区,闵行区", text(page, R.id.address));
        assertEquals("钢琴 电子琴 ", text(page, R.id.job));
        assertEquals("￥100-200", text(page, R.id.pricerange));
        assertEquals("10", text(page, R.id.accumuatesection1));
        View resume = rows(page, R.id.personprofile).getChildAt(1);
        // The profile has two entries, and the second one carries the year.
        assertEquals(2, rows(page, R.id.personprofile).getChildCount());
        assertEquals("2014年", text(resume, R.id.profiletime));
        assertEquals("学生获少儿钢琴比赛二等奖", text(rows(page, R.id.teachcase).getChildAt(0), R.id.profilecontent));
        View price = rows(page, R.id.teachpricerange).getChildAt(0);
        assertEquals(1, rows(page, R.id.teachpricerange).getChildCount());
        assertEquals("钢琴基础课", text(price, R.id.coursetitle));
        assertEquals("钢琴", text(price, R.id.coursename));
        assertEquals("200/节课", text(price, R.id.courseprice));
        assertEquals("8条评论", text(page, R.id.evaluatenum));
        assertEquals("非常好。", text(page, R.id.evaluatecontent));

        // The save button opens a share dialog offering the two share targets. The dialog's view
        // holds the text to share, so only its start (name and introduction) and its end (picture
        // address and page address) are checked.
        page.findViewById(R.id.save).performClick();
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new CharSequence[] {"微信", "微信朋友圈"}, shadowOf(share).getItems());
        String shared = ((TextView) shadowOf(share).getView()).getText().toString();
        assertTrue(shared, shared.startsWith("王老师\n\r从事钢琴教学十年，注重基本功与乐感。\n"));
        assertTrue(shared, shared.endsWith("\nhttp://media.example/seed/teacher1001.png"
                + "\nhttps://api.app.example/wx/index.html#teacherTea/1001"));

        page.findViewById(R.id.allcommentbtn).performClick();
        Intent all = startedFrom(page);
        // The all-comments button passes my teacher id, 1001, to the evaluation screen.
        assertEquals(TeacherEvaluationActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("1001", all.getStringExtra("teacherId"));
    }

    @Test
    public void myPageTakesAnAreaTextThatIsNoListAnUnknownTypeAndANinthPicture() throws Exception {
        // An empty area and a type list that includes the unknown code 9 must not break the page.
        // The address comes out empty and only type 1 is named.
        StubServerSupport.set("teachers", "uid", "1001", "teachArea", "");
        StubServerSupport.set("teachers", "uid", "1001", "teachType", "[\"1\",\"9\"]"); // 9: not in the metadata
        HomeActivity home = home();
        List<UserInfoEntity.HeadResource> pictures = app().mTeacherDetailList.getResource();
        // Pads the app's picture list up to 9 by repeating the first picture, which needs at least
        // one picture. This is done before the page opens, so the gallery is built with 9 pages.
        while (pictures.size() < 9) {
            pictures.add(pictures.get(0));
        }
        home.findViewById(R.id.teacherinfopreview).performClick();
        TeacherDetailAcitvity page = open(startedFrom(home), TeacherDetailAcitvity.class);
        assertEquals("", text(page, R.id.address));
        assertEquals("钢琴 ", text(page, R.id.job));
        ViewPager gallery = (ViewPager) page.findViewById(R.id.teachergallery);
        // Index 8 is the ninth and last page, and the gallery must be able to reach it.
        gallery.setCurrentItem(8);
        assertEquals(8, gallery.getCurrentItem());
    }

    @Test
    public void aPriceRowOpensTheCoursesPriceDetail() throws Exception {
        TeacherDetailAcitvity page = myPage();
        // Clicks the container inside the first price row; the detail screen waits for its title
        // before the other fields are checked.
        rows(page, R.id.teachpricerange).getChildAt(0).findViewById(R.id.coursepricearrangecontainer).performClick();
        CoursePriceDetailActivity detail = open(startedFrom(page), CoursePriceDetailActivity.class);
        idleUntil(() -> text(detail, R.id.coursetitle).equals("钢琴基础课"), 10000);
        assertEquals("钢琴基础课：从识谱和手型开始，循序渐进。", text(detail, R.id.selcontent));
        assertEquals("儿童", text(detail, R.id.teachobj));
        assertEquals("老师上门", text(detail, R.id.teacharrange));
        assertEquals("1对1", text(detail, R.id.teachmode));
        assertEquals("小汤普森", text(detail, R.id.usebook));
        assertEquals("否", text(detail, R.id.xuefeibaohanjiaocai));
        assertEquals("是", text(detail, R.id.xueshenghasjiaocai));
        ViewGroup packages = rows(detail, R.id.taocanprice);
        // Two package rows are shown, and the second one reads "20节课180元".
        assertEquals(2, packages.getChildCount());
        assertEquals("20节课180元", ((TextView) packages.getChildAt(1)).getText().toString());
        assertEquals("课程单价: 200元", text(detail, R.id.unitpricetitle));
        assertEquals("老师上门费: 50元", text(detail, R.id.smpricetitle));
    }

    @Test
    public void peersComeTenAPageWithLoadMoreAndRefreshAndATapOpensOne() throws Exception {
        // Touch mode is set before the list is built, so the pull gesture below acts as a finger
        // would.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // a finger works this list
        FindTeacherActivity peers = peers();
        assertEquals(10, teachers(peers));
        assertEquals("加载更多", text(peers, R.id.refresh_footer_more));

        // a failed load-more, tried again, brings the same page
        String token = AppManager.getToken(app());
        // An unusable token makes the load-more request fail. The toast shows the failure, and the
        // real token is then put back before trying again.
        PreferenceUtils.setPrefString(app(), "systoken", "expired");
        ((View) peers.findViewById(R.id.refresh_footer_more).getParent()).performClick();
        idleUntil(() -> "加载失败。".equals(ShadowToast.getTextOfLatestToast()), 10000);
        PreferenceUtils.setPrefString(app(), "systoken", token);
        ((View) peers.findViewById(R.id.refresh_footer_more).getParent()).performClick();
        StubServerSupport.finishTasks();
        // The retry brings the second page, which holds one more teacher, making 11 in all. The
        // footer then switches to its all-loaded view.
        idleUntil(() -> teachers(peers) == 11, 10000);
        assertEquals(View.VISIBLE, peers.findViewById(R.id.refresh_footer_full).getVisibility());

        // Renaming uid 1003 on the server means only a real refetch can show the new name in the
        // first row.
        StubServerSupport.set("teachers", "uid", "1003", "username", "张小提琴");
        ListView list = list(peers);
        long now = SystemClock.uptimeMillis();
        // A pull down from the top of the list, let go below the header's height.
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 0, 900, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 0, 900, 0));
        idleUntil(() -> teachers(peers) == 10, 10000);
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("张小提琴", text(first, R.id.teachername));

        // The first teacher's row passes that teacher's id and student count to the peer page.
        list.performItemClick(null, 1, 1);
        Intent next = startedFrom(peers);
        assertEquals(OtherTeacherDetailAcitvity.class.getName(), next.getComponent().getClassName());
        assertEquals("1003", next.getStringExtra("teacherId"));
        assertEquals("1", next.getStringExtra("studentCount"));
    }

    @Test
    public void peersWhoseTeachTypeIsNoListOrUnknownAreListedWithoutIt() throws Exception {
        // A single code that is not a list gives empty type text. A list with the unknown code 9
        // keeps only the known type, so uid 1004 shows "钢琴 ".
        StubServerSupport.set("teachers", "uid", "1003", "teachType", "2"); // one code, not a list
        StubServerSupport.set("teachers", "uid", "1004", "teachType", "[\"1\",\"9\"]"); // 9: not in the metadata
        ListView list = list(peers());
        assertEquals("", text(list.getAdapter().getView(1, null, list), R.id.teachdivide));
        assertEquals("钢琴 ", text(list.getAdapter().getView(2, null, list), R.id.teachdivide));
    }

    @Test
    public void aDroppedNetworkShowsTheNoticeOnThePeersList() throws Exception {
        FindTeacherActivity peers = peers();
        assertEquals(View.GONE, peers.findViewById(R.id.rl_error_item).getVisibility());
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting the active network to null and sending the connectivity broadcast simulates a
        // lost network. The list must then show its error row and the toast.
        shadowOf(manager).setActiveNetworkInfo(null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> peers.findViewById(R.id.rl_error_item).getVisibility() == View.VISIBLE, 5000);
        assertEquals("无法连接网络，请检查网络设置", text(peers, R.id.tv_connect_errormsg));
        assertEquals("已经断开网络", ShadowToast.getTextOfLatestToast());

        // a closed list no longer hears the network
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(peers);
        ShadowToast.reset();
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> true, 0);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aPeersPageShowsTheirProfileCoursesAndFirstComment() throws Exception {
        // Position 1 opens uid 1003's page. The price range of a single course appears as 260-260.
        OtherTeacherDetailAcitvity page = peerPage(peers(), 1);
        assertEquals("张老师的主页", text(page, R.id.titletext));
        assertEquals("黄浦区", text(page, R.id.address));
        assertEquals("小提琴 ", text(page, R.id.job));
        assertEquals("浏览11次 ", text(page, R.id.teachage));
        assertEquals("4.0", text(page, R.id.evaluatevalue));
        assertEquals("￥  260-260", text(page, R.id.pricerange));
        assertEquals("上海音乐学院管弦系毕业", text(rows(page, R.id.personprofile).getChildAt(0), R.id.profilecontent));
        assertEquals("学生通过小提琴八级", text(rows(page, R.id.teachcase).getChildAt(0), R.id.profilecontent));
        View price = rows(page, R.id.teachpricerange).getChildAt(0);
        assertEquals(1, rows(page, R.id.teachpricerange).getChildCount());
        assertEquals("小提琴进阶", text(price, R.id.coursetitle));
        assertEquals("260/节课", text(price, R.id.courseprice));
        assertEquals("1条评论", text(page, R.id.evaluatenum));
        assertEquals("不错。", text(page, R.id.evaluatecontent));
        assertEquals("关于张老师", text(page, R.id.aboutteacher));
    }

    @Test
    public void aPeerWithoutCoursesOrCommentsStillGetsAPage() throws Exception {
        // With no area, only an unknown type, and no courses or comments, the page still opens. It
        // shows the fallbacks: empty texts, "价格未设定", a 0.0 rating, hidden comment and price
        // sections, and a count of 0.
        StubServerSupport.set("teachers", "uid", "1004", "teachArea", "");
        StubServerSupport.set("teachers", "uid", "1004", "teachType", "[\"9\"]"); // not in the metadata
        OtherTeacherDetailAcitvity page = peerPage(peers(), 2);
        assertEquals("", text(page, R.id.address));
        assertEquals("", text(page, R.id.job));
        assertEquals("赵老师的主页", text(page, R.id.titletext));
        assertEquals("价格未设定", text(page, R.id.pricerange));
        assertEquals("0.0", text(page, R.id.evaluatevalue));
        assertEquals(View.GONE, page.findViewById(R.id.laoshi_comment).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.teachpricerange).getVisibility());
        assertEquals("0", text(page, R.id.teachnum2));
    }
}
