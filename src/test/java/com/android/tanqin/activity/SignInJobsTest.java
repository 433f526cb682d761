/*
 * Drives the sign-in flow end to end against the stub server. It covers requesting an SMS code,
 * signing in, starting with a saved token, the user agreement page, the awaiting-approval page and
 * the main tabs. Each test builds real activities through Robolectric, clicks their views, and
 * checks the intent each screen starts through startedFrom. Tests that need a signed-in user call
 * signIn, so they skip the login screen. Every login screen a test builds is recorded in LOGINS,
 * so tearDown can cut off its 60 s countdown before the next test runs.
 */
package com.android.tanqin.activity;

import static com.android.tanqin.StubServerSupport.APPROVED;
import static com.android.tanqin.StubServerSupport.AWAITING;
import static com.android.tanqin.StubServerSupport.app;
import static com.android.tanqin.StubServerSupport.finishTasks;
import static com.android.tanqin.StubServerSupport.idleUntil;
import static com.android.tanqin.StubServerSupport.open;
import static com.android.tanqin.StubServerSupport.signIn;
import static com.android.tanqin.StubServerSupport.smsCode;
import static com.android.tanqin.StubServerSupport.startedFrom;
import static com.android.tanqin.StubServerSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.tanqin.StubServerSupport;
import com.android.tanqin.base.AppManager;
import com.android.tanqin.base.BaseApplication;
import com.android.tanqin.base.BaseWebActivity;
import com.android.tanqin.utils.BuildChatAccountUtils;
import com.android.tanqin.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** SMS code, sign-in, a start with a token, the user agreement, awaiting approval, the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    /** An approved seed teacher (uid 1003) that no other test signs in to chat. */
    static final String NEW_TO_CHAT = "13800001003";

    /**
     * Each test starts from a reset stub server with the first-start flag set true, so no test
     * depends on state another test left behind.
     */
    @Before
    public void setUp() {
        StubServerSupport.reset();
        PreferenceUtils.setPrefBoolean(app(), "isFirstStart", true);
    }

    /** The sign-in screens of the test, whose 60 s countdown thread outlives it. */
    static final List<LoginActivity> LOGINS = new ArrayList<>();

    /**
     * Runs after every test: it cuts off each recorded login screen's countdown, empties the
     * record and lets pending background tasks finish.
     */
    @After
    public void tearDown() throws Exception {
        // from now on the countdown's ticks go to a looper that has ended, not into later tests
        HandlerThread ended = new HandlerThread("ended");
        // A looper is started and at once quit, so any message posted later to a handler bound to
        // it is dropped instead of run.
        ended.start();
        Looper nowhere = ended.getLooper();
        ended.quit();
        for (LoginActivity login : LOGINS) {
            // Replacing the handler is what stops the countdown thread's later ticks from updating
            // a screen from a finished test.
            login.countdownHandler = new Handler(nowhere);
        }
        // Cleared so that the next test records only its own screens.
        LOGINS.clear();
        finishTasks();
    }

    /**
     * Builds a login screen through create, start and resume, types the given phone number and
     * records the screen for tearDown. An empty string leaves the phone field blank.
     */
    static LoginActivity login(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phonenumber)).setText(phone);
        LOGINS.add(login);
        return login;
    }

    /**
     * Checks that the WebView last loaded the expected address and that the title only ends with
     * the given text, so any prefix before it is allowed.
     */
    static void assertWebPage(BaseWebActivity page, String url, String title) {
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(text(page, R.id.titletext).endsWith(title));
    }

    @Test
    public void theServerSendsACodeAndTheButtonCountsDown() throws Exception {
        LoginActivity login = login(APPROVED);
        TextView getCode = (TextView) login.findViewById(R.id.getverticode);
        getCode.performClick();
        // Waits up to 5 s for the button to show the first countdown value; that text appears only
        // after the server has accepted the request.
        idleUntil(() -> text(login, R.id.getverticode).equals("重发验证码(60)"), 5000);
        assertFalse(getCode.isClickable());
        finishTasks();
        // With the background work done, the code the stub server recorded for this phone must
        // sign in through AppManager, which proves the click really issued a code.
        assertTrue(AppManager.login(app(), APPROVED, smsCode(APPROVED), app()));
    }

    @Test
    public void anApprovedTeacherSignsInToTheAppAndChatAndReachesTheMainTabs() throws Exception {
        LoginActivity login = login(NEW_TO_CHAT);
        login.findViewById(R.id.getverticode).performClick();
        finishTasks();
        ((EditText) login.findViewById(R.id.verticode)).setText(smsCode(NEW_TO_CHAT));
        login.findViewById(R.id.login).performClick();

        // A correct code for an approved teacher starts the main tabs. The uid and a non-empty
        // area list must be stored by then.
        assertEquals(MainTabHostActivity.class.getName(), startedFrom(login).getComponent().getClassName());
        assertEquals("1003", AppManager.getUID(app()));
        assertFalse(app().mArea.isEmpty());
        // the chat account is unknown at first (-1005): the screen creates it, signs in again, then closes
        idleUntil(login::isFinishing, 10000);
        // The stored chat user name must be the account derived from type "teacher" and uid 1003.
        // This shows the chat account was created under that derived name.
        assertEquals(BuildChatAccountUtils.buildAccount("teacher", "1003"),
                PreferenceUtils.getPrefString(app(), BaseApplication.HXUSERNAME, ""));
    }

    @Test
    public void refusals_noCodeForAnEmptyPhoneAndAWrongCodeOrUnapprovedTeacherGoesToTheAwaitingPage() throws Exception {
        LoginActivity login = login("");
        login.findViewById(R.id.getverticode).performClick();
        // With no phone number, no request is made and only the toast appears.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        login = login(APPROVED);
        login.findViewById(R.id.getverticode).performClick();
        finishTasks();
        String code = smsCode(APPROVED);
        ((EditText) login.findViewById(R.id.verticode)).setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.login).performClick();
        // A wrong code is sent to the awaiting page and leaves no token stored.
        assertEquals(UnLoginPageActivity.class.getName(), startedFrom(login).getComponent().getClassName());
        assertNull(AppManager.getToken(app()));

        login = login(AWAITING);
        login.findViewById(R.id.getverticode).performClick();
        finishTasks();
        ((EditText) login.findViewById(R.id.verticode)).setText(smsCode(AWAITING));
        login.findViewById(R.id.login).performClick();
        assertEquals(UnLoginPageActivity.class.getName(), startedFrom(login).getComponent().getClassName());
        // A correct code for a teacher still awaiting approval also goes to the awaiting page, but
        // this time the uid 1002 is stored.
        assertEquals("1002", AppManager.getUID(app()));
    }

    @Test
    public void aStartWithATokenAsksTheStatusAndRoutesByIt() throws Exception {
        signIn(AWAITING);
        // The same saved token is reused for both starts, so only the server's auth status decides
        // the route: "1" leads to the main tabs and "0" to the awaiting page.
        StubServerSupport.set("teachers", "phone", AWAITING, "authStatus", "1");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(MainTabHostActivity.class.getName(), startedFrom(welcome).getComponent().getClassName());

        StubServerSupport.set("teachers", "phone", AWAITING, "authStatus", "0");
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(UnLoginPageActivity.class.getName(), startedFrom(welcome).getComponent().getClassName());
    }

    @Test
    public void theUserAgreementOpensInItsWebView() throws Exception {
        LoginActivity login = login("");
        login.findViewById(R.id.userprotocal).performClick();
        ProtocolActivity protocol = open(startedFrom(login), ProtocolActivity.class);
        // The agreement link works with no phone number entered.
        assertWebPage(protocol, "http://cdn.example/user_protocol.html", "用户服务协议");
    }

    @Test
    public void theAwaitingPageOpensItsRowsAndTheMainTabsOnceApproved() throws Exception {
        signIn(AWAITING);
        ActivityController<UnLoginPageActivity> controller =
                Robolectric.buildActivity(UnLoginPageActivity.class).setup();
        UnLoginPageActivity page = controller.get();
        finishTasks();
        // While the status is still awaiting, finishing the page's background work must not start
        // any screen.
        assertNull(shadowOf(page).getNextStartedActivity());

        page.findViewById(R.id.watchsameindustry).performClick();
        assertEquals(FindTeacherActivity.class.getName(), startedFrom(page).getComponent().getClassName());
        page.findViewById(R.id.whyjoinus).performClick();
        assertWebPage(open(startedFrom(page), WhyJoinUsActivity.class), "http://cdn.example/why_join_us.html", "为什么加入我们");
        page.findViewById(R.id.applyjoinus).performClick();
        assertWebPage(open(startedFrom(page), ApplyJoinUsActivity.class), "http://cdn.example/apply_join_us.html", "申请加入");

        StubServerSupport.set("teachers", "phone", AWAITING, "authStatus", "1");
        // Pausing and resuming makes the page ask for the status again; once it reads "1", the
        // page starts the tabs and finishes itself.
        controller.pause().resume();
        assertEquals(MainTabHostActivity.class.getName(), startedFrom(page).getComponent().getClassName());
        assertTrue(page.isFinishing()); // back from the tabs does not come here to reopen them
    }

    @Test
    public void theMainTabsOpenHomeFirstAndEachTabItsScreen() throws Exception {
        signIn(APPROVED);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        MainTabHostActivity tabs = open(startedFrom(welcome), MainTabHostActivity.class);
        open(startedFrom(tabs), HomeActivity.class);
        assertTrue(tabs.findViewById(R.id.tab_home).isSelected());

        // ids and screens are parallel arrays of equal length, so entry i of one matches entry i
        // of the other.
        int[] ids = { R.id.tab_course, R.id.tab_homework, R.id.tab_courseinfo, R.id.tab_setting };
        Class<?>[] screens = { MyCourseActivity.class, HomeWorkActivity.class,
                MyCourseInfoCategorylistActivity.class, SettingActivity.class };
        // For each tab, a click must select that tab, clear home's selection and start its screen.
        // That screen, once opened, must not finish at once.
        for (int i = 0; i < ids.length; i++) {
            tabs.findViewById(ids[i]).performClick();
            assertTrue(tabs.findViewById(ids[i]).isSelected());
            assertFalse(tabs.findViewById(R.id.tab_home).isSelected());
            Intent next = startedFrom(tabs);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // asSubclass narrows the Class to an Activity type, which open needs.
            assertFalse(open(next, screens[i].asSubclass(Activity.class)).isFinishing());
        }
    }
}
