package com.android.tanqin.base;

import static com.android.tanqin.StubServerSupport.APPROVED;
import static com.android.tanqin.StubServerSupport.AWAITING;
import static com.android.tanqin.StubServerSupport.app;
import static com.android.tanqin.StubServerSupport.signIn;
import static com.android.tanqin.StubServerSupport.smsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.android.tanqin.StubServerSupport;
import com.android.tanqin.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-in by SMS code, the session token, and the approval status the start screens route by. */
@RunWith(RobolectricTestRunner.class)
public class SignInRulesTest {

    @Before
    public void setUp() {
        StubServerSupport.reset();
    }

    @Test
    public void aWrongCodeSignsNoOneInAndACodeWorksOnce() throws Exception {
        AppManager.getVerticode(APPROVED, app());
        String code = smsCode(APPROVED);
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertThrows(AppException.class, () -> AppManager.login(app(), APPROVED, wrong, app()));
        assertNull(AppManager.getToken(app()));
        assertEquals("", PreferenceUtils.getPrefString(app(), BaseApplication.SYS_AUTH_STATUS, ""));

        AppManager.login(app(), APPROVED, code, app());
        assertEquals("1001", AppManager.getUID(app()));
        assertEquals("1", PreferenceUtils.getPrefString(app(), BaseApplication.SYS_AUTH_STATUS, ""));
        assertThrows(AppException.class, () -> AppManager.login(app(), APPROVED, code, app()));
    }

    @Test
    public void aTokenIsRefusedOnceForgedOrSignedOut() throws Exception {
        signIn(APPROVED);
        String token = AppManager.getToken(app());
        assertEquals(true, AppManager.getHome(app(), app()));

        PreferenceUtils.setPrefString(app(), "systoken", token + "x");
        assertThrows(AppException.class, () -> AppManager.getHome(app(), app()));

        PreferenceUtils.setPrefString(app(), "systoken", token);
        AppManager.logout(app());
        assertNull(AppManager.getToken(app()));
        assertEquals("", AppManager.getUID(app()));
        PreferenceUtils.setPrefString(app(), "systoken", token);
        assertFalse(AppManager.withDraw(app(), app(), "1", "6222020200001234", "1"));
    }

    @Test
    public void theApprovalStatusIsStoredAtSignInAndOnEachCheck() throws Exception {
        signIn(AWAITING);
        assertEquals("1002", AppManager.getUID(app()));
        assertEquals("0", PreferenceUtils.getPrefString(app(), BaseApplication.SYS_AUTH_STATUS, ""));

        StubServerSupport.set("teachers", "phone", AWAITING, "authStatus", "1");
        AppManager.getTeacherStatus(app(), app(), AppManager.getToken(app()));
        assertEquals("1", PreferenceUtils.getPrefString(app(), BaseApplication.SYS_AUTH_STATUS, ""));
    }

    @Test
    public void aNewPhoneSignsUpAsATeacherAwaitingApproval() throws Exception {
        signIn("13700000000");
        assertNotEquals("", AppManager.getUID(app()));
        assertEquals("0", PreferenceUtils.getPrefString(app(), BaseApplication.SYS_AUTH_STATUS, ""));
    }
}
