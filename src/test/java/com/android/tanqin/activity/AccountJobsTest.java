/*
 * Robolectric tests that sign in the approved seed teacher, build Home, and reach My account
 * through Home's income box. Each test waits on the main looper for values loaded from the server,
 * then checks the balance, total income and lines, a withdrawal to a saved account, refusals, and
 * a failed load. setUp resets the stub server before signing in, and tearDown drains the serial
 * AsyncTask executor so no late result spills into the next test.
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

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.tanqin.StubServerSupport;
import com.android.tanqin.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** My account (balance, income and expense lines) and withdrawal to a saved account. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Built fresh for each test after sign-in, so it opens with the signed-in teacher.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // reset comes first because it starts the server that signIn talks to and restores the
        // seed balance that every test asserts.
        StubServerSupport.reset();
        StubServerSupport.signIn(APPROVED);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        StubServerSupport.finishTasks();
    }

    /** Home's income box opens my account, loaded from the server. */
    private MyAccountActivity openAccount(final String balance) throws Exception {
        // The account screen loads asynchronously, so waiting for the expected balance text is
        // what shows the load has finished.
        home.findViewById(R.id.teacherinfocontainerdown).performClick();
        final MyAccountActivity account = open(startedFrom(home), MyAccountActivity.class);
        idleUntil(() -> text(account, R.id.balance).equals(balance), 10000);
        return account;
    }

    /** Row position of the income and expense list, as the list draws it: title, time, amount. */
    private static String row(MyAccountActivity account, int position) {
        ListView list = (ListView) account.findViewById(R.id.accountlist);
        // Asking the adapter for a row with no convertView builds it as the list would draw it,
        // without it being on screen or laid out.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.accounttitle)).getText() + "|"
                + ((TextView) row.findViewById(R.id.accounttime)).getText() + "|"
                + ((TextView) row.findViewById(R.id.accountamount)).getText();
    }

    @Test
    public void myAccountShowsTheBalanceTotalIncomeAndTheLinesNewestFirst() throws Exception {
        MyAccountActivity account = openAccount("￥1280.00");
        assertEquals("累计收入：￥1800.00", text(account, R.id.totalincome));
        // The seed has five lines. Position 0 is the newest (a withdrawal) and position 4 the
        // oldest (a lesson income); the day is matched by a pattern rather than fixed.
        assertEquals(5, ((ListView) account.findViewById(R.id.accountlist)).getAdapter().getCount());
        assertTrue(row(account, 0), row(account, 0).matches("提现到 6222020200001234\\|2024-03-\\d\\d\\|-520.00"));
        assertTrue(row(account, 4), row(account, 4).matches("课时收入（订单202403010003）\\|2024-03-\\d\\d\\|\\+600.00"));
    }

    @Test
    public void withdrawingTheBalanceToTheSavedAccountBecomesAWithdrawalLine() throws Exception {
        MyAccountActivity account = openAccount("￥1280.00");
        account.findViewById(R.id.withdraw).performClick();
        MyAccountWithdrawActivity withdraw = open(startedFrom(account), MyAccountWithdrawActivity.class);
        // The whole balance is offered for withdrawal.
        assertEquals("提现金额：1280.00元", text(withdraw, R.id.withdrawnum));

        withdraw.findViewById(R.id.modifyaccountcontainer).performClick();
        // The latest AlertDialog is the one the modify-account tap opened, and its positive button
        // saves the typed account number.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.searchC)).setText("6222020200005678");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> text(withdraw, R.id.accountstr).equals("当前账户(6222020200005678)"), 1000);
        // The account persists in preferences. That is why the later screen in this test reaches
        // the server's refusal instead of the empty-account message.
        assertEquals("6222020200005678", PreferenceUtils.getPrefString(app(), "accountstr", ""));

        withdraw.findViewById(R.id.confirmwithdraw).performClick();
        // The withdraw screen finishing is the sign that the server accepted the withdrawal.
        idleUntil(withdraw::isFinishing, 10000);
        // Reopening reloads from the server. The balance is now zero while total income is
        // unchanged, and the new withdrawal line comes first, dated by a generic date pattern.
        account = openAccount("￥0.00");
        assertEquals("累计收入：￥1800.00", text(account, R.id.totalincome));
        assertTrue(row(account, 0), row(account, 0).matches("提现到 6222020200005678\\|\\d{4}-\\d\\d-\\d\\d\\|-1280.00"));

        // nothing left to withdraw: the server refuses, and the screen says so and stays
        account.findViewById(R.id.withdraw).performClick();
        MyAccountWithdrawActivity again = open(startedFrom(account), MyAccountWithdrawActivity.class);
        again.findViewById(R.id.confirmwithdraw).performClick();
        // With a zero balance the server refuses, and the screen shows the failure toast and stays
        // open.
        idleUntil(() -> "提现失败！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(again.isFinishing());
    }

    @Test
    public void withoutASavedAccountNothingIsWithdrawn() throws Exception {
        MyAccountActivity account = openAccount("￥1280.00");
        account.findViewById(R.id.withdraw).performClick();
        MyAccountWithdrawActivity withdraw = open(startedFrom(account), MyAccountWithdrawActivity.class);
        // No account is saved in preferences in this fresh test, so the account row shows the
        // prompt.
        assertEquals("请输入账户", text(withdraw, R.id.accountstr));
        withdraw.findViewById(R.id.confirmwithdraw).performClick();
        // The toast appears on the click itself, so no looper wait is needed before checking it.
        assertEquals("账号不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(withdraw.isFinishing());
        // Reopening and waiting for the unchanged balance shows that nothing was withdrawn.
        openAccount("￥1280.00");
    }

    @Test
    public void aRefusedLoadSaysSo() throws Exception {
        // Overwriting the stored token makes the server refuse the account load.
        PreferenceUtils.setPrefString(app(), "systoken", "expired");
        home.findViewById(R.id.teacherinfocontainerdown).performClick();
        open(startedFrom(home), MyAccountActivity.class);
        idleUntil(() -> "加载账户失败！".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }
}
