/*
 * Walks the pay password screens against the StubHost server: the settings page and its
 * small-amount switch, setting a password by SMS code, password, confirmation and security
 * question, finding it by the question, changing it by the old one, the verification sheets and
 * the input checks. Before each test the server is reset, PasswordApi is bound to it and a user
 * logs in. Every test then reads the stored password, answer, settings and SMS code straight from
 * the server. Screens are driven through the on-screen number keyboard, found by its keys' labels,
 * and each step waits with await until the expected fragment is shown.
 */
package cn.dalvotix.hyd.middleware.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.dalvotix.hyd.R;
import cn.dalvotix.hyd.host.Start;
import cn.dalvotix.hyd.host.StubHost;
import cn.dalvotix.hyd.middleware.member.MemberCheckResult;
import cn.dalvotix.hyd.middleware.member.MemberRequestCodes;
import cn.dalvotix.hyd.middleware.password.view.activity.ForgetPaypasswordActivity;
import cn.dalvotix.hyd.middleware.password.view.activity.ModificationPaypasswordActivity;
import cn.dalvotix.hyd.middleware.password.view.activity.PaypasswordActivity;
import cn.dalvotix.hyd.middleware.password.view.activity.SettingPaypasswordActivity;
import cn.dalvotix.hyd.middleware.password.view.fragment.ConfirmPaypasswordfragment;
import cn.dalvotix.hyd.middleware.password.view.fragment.MessageVerificationFragement;
import cn.dalvotix.hyd.middleware.password.view.fragment.PaypasswordfindSuccessFragment;
import cn.dalvotix.hyd.middleware.password.view.fragment.SecurityIssueSuccessFragment;
import cn.dalvotix.hyd.middleware.password.view.fragment.SetPayPasswordFragement;
import cn.dalvotix.hyd.middleware.password.view.fragment.SetSecurityIssueFragment;
import cn.dalvotix.hyd.middleware.password.view.fragment.UserdefinedSecurityIssueFragment;
import cn.dalvotix.hyd.middleware.password.view.fragment.VerificationMessageFragment;
import cn.dalvotix.hyd.middleware.password.view.fragment.VerificatonPayapsswordFragment;
import stubserver.PasswordApi;
import stubserver.PayApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {
    /**
     * Stored by setPassword in several tests and expected back on the find screen's question
     * label.
     */
    private static final String QUESTION = "您的出生地是？";
    private StubServer mServer;
    private PasswordApi mPwd;

    @BeforeClass
    public static void server() {
        StubHost.start();
    }

    @Before
    public void login() throws Exception {
        // Reset comes before start, so start returns a server with no password or settings left by
        // an earlier test; login comes last, against that server.
        StubHost.reset();
        mServer = StubHost.start();
        mPwd = mServer.api(PasswordApi.class);
        StubHost.loginWithKey(RuntimeEnvironment.getApplication());
    }

    /**
     * Scans every fragment in the activity's manager and keeps the last added one of the class, so
     * a flow that swaps in a new instance of the same class yields the new one; returns null when
     * none is added.
     */
    private static <T extends Fragment> T frag(FragmentActivity a, Class<T> cls) {
        T last = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.isAdded()) last = cls.cast(f);
        }
        return last;
    }

    /**
     * A fragment counts as shown once it has a view or, for the sheets, once its DialogFragment
     * has a dialog; the class's simple name is the failure message when the wait runs out.
     */
    private static <T extends Fragment> T await(FragmentActivity a, Class<T> cls) throws InterruptedException {
        assertTrue(cls.getSimpleName(), StubHost.await(() -> frag(a, cls) != null && (frag(a, cls).getView() != null
                || frag(a, cls) instanceof DialogFragment && ((DialogFragment) frag(a, cls)).getDialog() != null)));
        return frag(a, cls);
    }

    /** Taps the number keyboard's keys ("<" is the delete key). */
    private static void type(View keyboard, String keys) {
        for (char c : keys.toCharArray()) {
            // Each key is found by its label; the result of click is not checked, so a label with
            // no matching view taps nothing.
            String key = c == '<' ? "删除" : String.valueOf(c);
            click(keyboard, key);
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals the label; a match whose click
     * has no listener returns false, and the search goes on among later views.
     */
    private static boolean click(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads from the most recent dialog only while it is showing; returns null when there is none,
     * when it is hidden, or when it lacks the view.
     */
    private static String dialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView v = d != null && d.isShowing() ? (TextView) d.findViewById(id) : null;
        return v == null ? null : v.getText().toString();
    }

    /** The settings show the password's state and the small-amount switch; on asks the password first. */
    @Test
    public void settings() throws Exception {
        PaypasswordActivity a = Robolectric.buildActivity(PaypasswordActivity.class).setup().get();
        // With no password stored, the row offers setup and relativeLayout2 is hidden; it is shown
        // below once a password exists.
        assertTrue(StubHost.await(() -> "去设置".equals(text(a.getWindow().getDecorView(), R.id.paypassword_setting))));
        assertEquals(View.GONE, a.findViewById(R.id.relativeLayout2).getVisibility());
        a.findViewById(R.id.relativeLayout).performClick();
        assertEquals(SettingPaypasswordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // A new screen is built after the server gets a password, since the first one has already
        // loaded the no-password state.
        mPwd.setPassword("135790", QUESTION, "上海");
        PaypasswordActivity b = Robolectric.buildActivity(PaypasswordActivity.class).setup().get();
        SwitchCompat sw = b.findViewById(R.id.tb_shake_power);
        assertTrue(StubHost.await(() -> b.findViewById(R.id.relativeLayout2).getVisibility() == View.VISIBLE));
        assertEquals("修改/忘记", text(b.findViewById(android.R.id.content), R.id.paypassword_setting));
        assertFalse(sw.isChecked());
        // on: the password sheet first, then the server keeps the switch
        sw.performClick();
        VerificatonPayapsswordFragment sheet = await(b, VerificatonPayapsswordFragment.class);
        type(sheet.getDialog().findViewById(R.id.view_keyboard), "135790");
        // Both must hold: the sheet has gone, and the switch shows on only after the typed
        // password was accepted.
        assertTrue(StubHost.await(() -> frag(b, VerificatonPayapsswordFragment.class) == null && sw.isChecked()));
        // off: sent at once
        assertTrue(mPwd.setting("allowsmallamountwithoutpassword"));
        sw.performClick();
        // Turning off asks for no password sheet, so the wait is on the server's setting itself.
        assertTrue(StubHost.await(() -> !mPwd.setting("allowsmallamountwithoutpassword")));
        // A fresh screen reads the switch from the server, proving the off state was kept there
        // and not only on the widget.
        PaypasswordActivity c = Robolectric.buildActivity(PaypasswordActivity.class).setup().get();
        assertTrue(StubHost.await(() -> c.findViewById(R.id.relativeLayout2).getVisibility() == View.VISIBLE));
        assertFalse(((SwitchCompat) c.findViewById(R.id.tb_shake_power)).isChecked());
        // the row: modify or forget
        c.findViewById(R.id.relativeLayout).performClick();
        // With a password set, the row opens the modify-or-forget sheet instead of the set-up
        // screen.
        ModifyPasswordBottomsheet options = await(c, ModifyPasswordBottomsheet.class);
        options.getDialog().findViewById(R.id.bt_modify_passwrod).performClick();
        assertEquals(ModificationPaypasswordActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
    }

    /** SMS code, password and its confirmation, a listed security question; the server keeps it. */
    @Test
    public void setPassword() throws Exception {
        SettingPaypasswordActivity a = Robolectric.buildActivity(SettingPaypasswordActivity.class).setup().get();
        // One keyboard on the activity serves every step's fragment, so it is looked up once.
        View keyboard = a.findViewById(R.id.view_keyboard);
        await(a, MessageVerificationFragement.class);
        // The SMS code exists on the server only after the first step has asked for it.
        assertTrue(StubHost.await(() -> mPwd.smsCode() != null));
        type(keyboard, mPwd.smsCode());
        await(a, SetPayPasswordFragement.class);
        type(keyboard, "246810");
        await(a, ConfirmPaypasswordfragment.class);
        type(keyboard, "246810");
        SetSecurityIssueFragment issue = await(a, SetSecurityIssueFragment.class);
        ViewGroup list = issue.getView().findViewById(R.id.question_list);
        // Three listed questions must load from the server before one can be picked.
        assertTrue(StubHost.await(() -> list.getChildCount() == 3));
        list.getChildAt(0).performClick();
        ((EditText) issue.getView().findViewById(R.id.answer_editText)).setText("上海");
        issue.getView().findViewById(R.id.next_qestion).performClick();
        SecurityIssueSuccessFragment done = await(a, SecurityIssueSuccessFragment.class);
        assertEquals("246810", mPwd.password());
        // The server holds the answer as 32 uppercase hex characters, not the plain text typed.
        assertTrue(mPwd.answer().matches("[0-9A-F]{32}"));
        // paying by the bar code is on, as the page's switch shows it
        assertTrue(mPwd.setting("allowusebarcodepay"));
        // The step counter reads 4 on the last page.
        assertEquals("4", text(a.findViewById(android.R.id.content), R.id.step_num));
        done.getView().findViewById(R.id.tv_return_back).performClick();
        assertTrue(a.isFinishing());
    }

    /** Find by the security question, then change by the old password. */
    @Test
    public void findAndChange() throws Exception {
        mPwd.setPassword("135790", QUESTION, "上海");
        ForgetPaypasswordActivity f = Robolectric.buildActivity(ForgetPaypasswordActivity.class).setup().get();
        SetSecurityIssueFragment issue = await(f, SetSecurityIssueFragment.class);
        // The find screen shows the question stored on the server before the answer is given.
        assertTrue(StubHost.await(() -> QUESTION.equals(text(issue.getView(), R.id.select_qestion))));
        ((EditText) issue.getView().findViewById(R.id.answer_editText)).setText("上海");
        issue.getView().findViewById(R.id.next_qestion).performClick();
        await(f, SetPayPasswordFragement.class);
        View keys = f.findViewById(R.id.view_keyboard);
        type(keys, "112233");
        await(f, ConfirmPaypasswordfragment.class);
        type(keys, "112233");
        await(f, PaypasswordfindSuccessFragment.class);
        assertEquals("112233", mPwd.password());

        ModificationPaypasswordActivity m = Robolectric.buildActivity(ModificationPaypasswordActivity.class).setup().get();
        SetPayPasswordFragement old = await(m, SetPayPasswordFragement.class);
        assertEquals("请输入原支付密码", text(old.getView(), R.id.paypassword_notice));
        View mk = m.findViewById(R.id.view_keyboard);
        type(mk, "112233");
        // The same fragment class asks first for the old and then for the new password, so the
        // step is detected by the instance changing rather than by its class.
        assertTrue(StubHost.await(() -> frag(m, SetPayPasswordFragement.class) != old));
        type(mk, "778899");
        await(m, ConfirmPaypasswordfragment.class);
        type(mk, "778899");
        await(m, PaypasswordfindSuccessFragment.class);
        assertEquals("778899", mPwd.password());
    }

    /** The password sheet (right passes, wrong shows the tries left, the lock), its offline check and the SMS sheet. */
    @Test
    public void verificationSheets() throws Exception {
        mPwd.setPassword("135790", QUESTION, "上海");
        PaypasswordActivity a = Robolectric.buildActivity(PaypasswordActivity.class).setup().get();
        // The array lets the anonymous listener hand its result back to the test; verified[0]
        // becomes true only for a successful offline check.
        boolean[] verified = new boolean[2];
        // offline: "securitycode:password" for the scanned order, with the code the pay status handed out (its id)
        String id = mServer.api(PayApi.class).order(3000);
        MemberCheckResult check = new MemberCheckResult();
        check.setOrderid(id);
        check.setSecuritycode("SC9");
        VerificatonPayapsswordFragment sheet = new VerificatonPayapsswordFragment();
        sheet.setCheckResult(check);
        sheet.setPayType(MemberRequestCodes.PayPasswordCodes.requestCodeCheck());
        sheet.setListener(new VerificatonPayapsswordFragment.OnPayVerifiedListener() {
            @Override
            public void onVerified(boolean success, boolean offline, int type) {
                verified[0] = success && offline;
            }

            @Override
            public void onCancel() {
            }
        });
        sheet.show(a.getSupportFragmentManager(), "pwd");
        await(a, VerificatonPayapsswordFragment.class);
        View keys = sheet.getDialog().findViewById(R.id.view_keyboard);
        type(keys, "111111");
        // A wrong password leaves four tries, read from the toast.
        assertTrue(StubHost.await(() -> "支付密码错误，还可以输入4次".equals(ShadowToast.getTextOfLatestToast())));
        // the right password after another code counts as wrong
        type(keys, "135790");
        assertTrue(StubHost.await(() -> "支付密码错误，还可以输入3次".equals(ShadowToast.getTextOfLatestToast())));
        // With the security code set to the order id and the order marked paid, the same right
        // password now passes the offline check.
        check.setSecuritycode(id);
        mServer.markPaid(id);
        type(keys, "135790");
        assertTrue(StubHost.await(() -> verified[0]));

        // the setting's check: wrong tries count down to the lock
        a.findViewById(R.id.tb_shake_power).performClick();
        // The switch opens a fresh sheet, and the loop expects its count to start again at four
        // tries left.
        VerificatonPayapsswordFragment set = await(a, VerificatonPayapsswordFragment.class);
        View k2 = set.getDialog().findViewById(R.id.view_keyboard);
        for (int left = 4; left > 0; left--) {
            // Cleared each round so the wait sees only the toast of this try.
            ShadowToast.reset();
            type(k2, "000000");
            String toast = "支付密码错误，还可以输入" + left + "次";
            assertTrue(toast, StubHost.await(() -> toast.equals(ShadowToast.getTextOfLatestToast())));
        }
        // A fifth wrong password shows the lock dialog, whose confirm button reads 忘记密码, instead
        // of a count.
        type(k2, "000000");
        assertTrue(StubHost.await(() -> "忘记密码".equals(dialogText(R.id.md_confirm))));

        // SMS: a seventh digit is cut, the right code passes
        VerificationMessageFragment sms = new VerificationMessageFragment();
        String[] result = new String[1];
        sms.setListener(new VerificationMessageFragment.VerificationListener() {
            @Override
            public void onResult(boolean ok, String code) {
                result[0] = ok + ":" + code;
            }

            @Override
            public void onCancel() {
            }
        });
        sms.show(a.getSupportFragmentManager(), "sms");
        await(a, VerificationMessageFragment.class);
        assertTrue(StubHost.await(() -> mPwd.smsCode() != null));
        // Any six digits other than the real code are wrong; a real code of 000000 is avoided by
        // switching to 111111.
        String wrong = mPwd.smsCode().equals("000000") ? "111111" : "000000";
        View k3 = sms.getDialog().findViewById(R.id.view_keyboard);
        type(k3, wrong);
        assertTrue(StubHost.await(() -> ("false:" + wrong).equals(result[0])));
        // Six delete taps clear the wrong code before the right one is typed.
        type(k3, "<<<<<<" + mPwd.smsCode());
        assertTrue(StubHost.await(() -> ("true:" + mPwd.smsCode()).equals(result[0])));
    }

    /** Back on the change's success page leaves the screen; the confirmation behind it is not sent again. */
    @Test
    public void backOnTheSuccessPageLeaves() throws Exception {
        mPwd.setPassword("135790", QUESTION, "上海");
        ModificationPaypasswordActivity m = Robolectric.buildActivity(ModificationPaypasswordActivity.class).setup().get();
        SetPayPasswordFragement old = await(m, SetPayPasswordFragement.class);
        View keys = m.findViewById(R.id.view_keyboard);
        type(keys, "135790");
        assertTrue(StubHost.await(() -> frag(m, SetPayPasswordFragement.class) != old));
        type(keys, "778899");
        await(m, ConfirmPaypasswordfragment.class);
        type(keys, "778899");
        await(m, PaypasswordfindSuccessFragment.class);
        // the old password again, so that a second change would be taken
        mPwd.setPassword("135790", QUESTION, "上海");
        // Back on the success page: the server was given the old password again just before, so a
        // resent confirmation would store 778899 and fail the final check.
        m.onBackPressed();
        // Leaves time for any late request before the server's password is read.
        Start.settle(2);
        assertTrue(m.isFinishing());
        assertEquals("135790", mPwd.password());
    }

    /** The checks: the SMS code cut at 6, a differing confirmation, an empty answer, an empty own question, Back. */
    @Test
    public void checks() throws Exception {
        SettingPaypasswordActivity a = Robolectric.buildActivity(SettingPaypasswordActivity.class).setup().get();
        View keyboard = a.findViewById(R.id.view_keyboard);
        MessageVerificationFragement sms = await(a, MessageVerificationFragement.class);
        assertTrue(StubHost.await(() -> mPwd.smsCode() != null));
        EditText code = sms.getView().findViewById(R.id.code_editText);
        String right = mPwd.smsCode();
        // Seven keys: the code's first five digits, its sixth raised by one mod 10, then 7. For a
        // code 123459 this types 1234507; the field keeps six digits, 123450, and the server calls
        // it wrong.
        type(keyboard, right.substring(0, 5) + (right.charAt(5) - '0' + 1) % 10 + "7");
        assertEquals(6, code.getText().length());
        assertTrue(StubHost.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // Deleting the wrong sixth digit and typing the right one makes the six-digit code
        // correct, which moves on to the password step.
        type(keyboard, "<" + right.charAt(5));
        await(a, SetPayPasswordFragement.class);
        type(keyboard, "111111");
        ConfirmPaypasswordfragment confirm = await(a, ConfirmPaypasswordfragment.class);
        // A differing confirmation gives the mismatch toast and empties the confirmation field, so
        // the next six keys start a new try.
        type(keyboard, "222222");
        assertEquals("两次输入的密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((EditText) confirm.getView().findViewById(R.id.ed_paypassword)).getText().length());
        type(keyboard, "111111");
        SetSecurityIssueFragment issue = await(a, SetSecurityIssueFragment.class);
        ViewGroup list = issue.getView().findViewById(R.id.question_list);
        assertTrue(StubHost.await(() -> list.getChildCount() == 3));
        // Picking the second question without typing an answer is refused by toast.
        list.getChildAt(1).performClick();
        issue.getView().findViewById(R.id.next_qestion).performClick();
        assertEquals("请输入答案", ShadowToast.getTextOfLatestToast());
        // The own-question screen refuses an answer that has no question.
        issue.getView().findViewById(R.id.tv_userdefined).performClick();
        UserdefinedSecurityIssueFragment own = await(a, UserdefinedSecurityIssueFragment.class);
        ((EditText) own.getView().findViewById(R.id.answer_editText)).setText("答案");
        own.getView().findViewById(R.id.next_qestion).performClick();
        assertEquals("请输入自定义问题", ShadowToast.getTextOfLatestToast());
        // No password reached the server, since the flow never finished.
        assertEquals(null, mPwd.password());
        // Back during set-up asks for confirmation and does not leave on its own.
        a.onBackPressed();
        assertEquals("支付密码尚未设置完成，确定要离开吗？", dialogText(R.id.md_message));
        assertFalse(a.isFinishing());
    }
}
