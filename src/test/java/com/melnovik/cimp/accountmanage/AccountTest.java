/*
 * Drives the account screens through Robolectric against the server that TestServer starts, then
 * checks both the screens and the server's tables. Each test fills fields with type, presses views
 * with click, and lets TestServer.waitFor run the main looper until one of the BooleanSupplier
 * factories at the end holds. Registration and SMS login use a random number that the server's
 * users table is unlikely to hold. The wrong-password and reset cases use the seeded account
 * 13800000001, and the reset test changes that account's row in place.
 */
package com.melnovik.cimp.accountmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.CommonWebActivity;
import com.melnovik.cimp.ui.accountmanage.activitys.ForgetPwdActivity;
import com.melnovik.cimp.ui.accountmanage.activitys.LoginActivity;
import com.melnovik.cimp.ui.accountmanage.activitys.RegistActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

/** Log in, register and reset the password through the screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Eleven digits: nextInt(89999999) gives 0 to 89999998, so the suffix runs from 10000000 to
     * 99999998, and a draw of 0 gives 13910000000. JUnit builds a new instance for each test, so
     * each test draws its own number.
     */
    private final String phone = "139" + (10000000 + new Random().nextInt(89999999));

    @Before
    public void setUp() {
        // Starts the server, or reuses the one this JVM already runs, before any activity sends a
        // request.
        TestServer.get();
    }

    @Test
    public void registerThenLogInWithThoseDetails() {
        RegistActivity reg = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(reg.getWindow().getDecorView(), R.id.regist_phoneaccount_edt, phone);
        click(reg.getWindow().getDecorView(), R.id.regist_getsecurity_iv);
        // Waits until the server has recorded an SMS to this number, so lastSmsCode returns that
        // message's code.
        assertTrue(TestServer.waitFor(smsSentTo(phone)));
        type(reg.getWindow().getDecorView(), R.id.regist_security_edt, TestServer.lastSmsCode());
        type(reg.getWindow().getDecorView(), R.id.regist_pwd_edt, "abc123");
        click(reg.getWindow().getDecorView(), R.id.regist_btn);
        assertTrue(TestServer.waitFor(finishing(reg)));
        // Clears any login flag the registration stored, so the loggedIn check below can pass only
        // through the login form.
        new UserPrefs(reg).setLogin(false);

        View form = accountForm(login());
        type(form, R.id.login_phoneaccount_edt, phone);
        type(form, R.id.login_pwd_edt, "abc123");
        click(form, R.id.login_login_btn);
        assertTrue(TestServer.waitFor(loggedIn(phone)));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyFieldIsRefused() {
        View form = accountForm(login());
        type(form, R.id.login_phoneaccount_edt, "13800000001");
        // The password is still empty and the hint is read without waiting, so the screen must
        // refuse before it sends any request.
        click(form, R.id.login_login_btn);
        assertEquals("请输入密码", text(form, R.id.login_error_hint_tv));
        type(form, R.id.login_pwd_edt, "wrong1");
        click(form, R.id.login_login_btn);
        assertTrue(TestServer.waitFor(hint(form, R.id.login_error_hint_tv, "密码错误")));
        assertFalse(new UserPrefs(form.getContext()).isLogin());
    }

    @Test
    public void smsCodeThatWasNotSentIsRefused() {
        RegistActivity reg = Robolectric.buildActivity(RegistActivity.class).setup().get();
        View v = reg.getWindow().getDecorView();
        type(v, R.id.regist_phoneaccount_edt, phone);
        type(v, R.id.regist_security_edt, "123456");
        type(v, R.id.regist_pwd_edt, "abc123");
        click(v, R.id.regist_btn);
        assertTrue(TestServer.waitFor(hint(v, R.id.regist_error_hint_tv, "验证码错误")));
        // find returns null because the refused registration created no row for the random number.
        assertNull(TestServer.get().find("users", "account", phone));
    }

    @Test
    public void quickLoginWithSmsCode() {
        LoginActivity login = login();
        // The SMS login form is the fragment tagged with the text of the
        // shoujiyanzhengmadenglu_string resource.
        View form = login.getSupportFragmentManager()
                .findFragmentByTag(login.getString(R.string.shoujiyanzhengmadenglu_string)).getView();
        type(form, R.id.login_phoneaccount_edt, phone);
        click(form, R.id.login_getsecurity_iv);
        // This is checked right after the click, before any looper run, so the button must be
        // disabled at once and not on the server's answer.
        assertFalse(form.findViewById(R.id.login_getsecurity_iv).isEnabled());
        assertTrue(TestServer.waitFor(smsSentTo(phone)));
        type(form, R.id.login_security_edt, TestServer.lastSmsCode());
        click(form, R.id.login_login_btn);
        assertTrue(TestServer.waitFor(loggedIn(phone)));
    }

    @Test
    public void weChatLoginOffersToInstallWeChat() {
        LoginActivity login = login();
        click(login.getWindow().getDecorView(), R.id.wechat_login_tv);
        // Runs the looper until any dialog exists. The latest dialog is then taken to be the one
        // this click opened.
        TestServer.waitFor(dialogShown());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("安装微信", text(dialog, R.id.confirm));
        click(dialog, R.id.cancel);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resetPasswordRefusesUnknownPhoneThenSetsANewOne() {
        // This is the server's own row map, fetched before the reset, so the assertion below sees
        // whatever the server writes into it.
        Map<String, Object> user = TestServer.get().find("users", "account", "13800000001");
        // The random, unregistered number arrives in the user_account extra, so the first SMS
        // request asks for an unknown account.
        ForgetPwdActivity reset = Robolectric.buildActivity(ForgetPwdActivity.class,
                new Intent().putExtra("user_account", phone)).setup().get();
        View v = reset.getWindow().getDecorView();
        click(v, R.id.forgetpwd_getsms_iv);
        assertTrue(TestServer.waitFor(toast("该手机号未注册")));

        type(v, R.id.forgetpwd_phone_edt, "13800000001");
        click(v, R.id.forgetpwd_getsms_iv);
        assertTrue(TestServer.waitFor(smsSentTo("13800000001")));
        type(v, R.id.forgetpwd_sms_verification_edt, TestServer.lastSmsCode());
        type(v, R.id.forgetpwd_pwd_edt, "654321");
        click(v, R.id.forgetpwd_confirm_btn);
        assertTrue(TestServer.waitFor(finishing(reset)));
        assertEquals("C39338CCFD28D5E87D0ECAD3EB584A0B", user.get("passwd"));
        // The seeded row is shared by every test in the JVM, so its passwd is overwritten with a
        // fixed value before the test ends.
        user.put("passwd", "E1DB6F0379E148A24BE84916D1457BD0");
    }

    @Test
    public void agreementOpensInCommonWebActivity() {
        LoginActivity login = login();
        click(login.getWindow().getDecorView(), R.id.regist_agreement_tv);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("file:///android_asset/patientprovisiont.html", next.getStringExtra("url"));
    }

    /**
     * Built with the login flag cleared. idle then runs the main looper's pending work, so the
     * screen's fragments are in place before a caller looks one up.
     */
    private static LoginActivity login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        new UserPrefs(login).setLogin(false);
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    private static View accountForm(LoginActivity login) {
        // This click adds the account tab. idle lets that fragment transaction run before the
        // fragment is looked up by tag.
        click(login.getWindow().getDecorView(), R.id.accountLoginLinearLayout);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = login.getSupportFragmentManager().findFragmentByTag(login.getString(R.string.zhanghaomimadenglu_string));
        return f.getView();
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Passes once the server's last SMS went to this number. An earlier SMS to another number does
     * not count.
     */
    private static BooleanSupplier smsSentTo(final String phone) {
        return new BooleanSupplier() {
            public boolean getAsBoolean() {
                return phone.equals(TestServer.get().lastSmsPhone());
            }
        };
    }

    private static BooleanSupplier finishing(final Activity a) {
        return new BooleanSupplier() {
            public boolean getAsBoolean() {
                return a.isFinishing();
            }
        };
    }

    private static BooleanSupplier hint(final View root, final int id, final String expected) {
        return new BooleanSupplier() {
            public boolean getAsBoolean() {
                return expected.equals(text(root, id));
            }
        };
    }

    /**
     * Reads fresh prefs on each check, so values stored by any activity after this condition was
     * built are seen. Both the flag and the account must match.
     */
    private static BooleanSupplier loggedIn(final String phone) {
        return new BooleanSupplier() {
            public boolean getAsBoolean() {
                UserPrefs prefs = new UserPrefs(RuntimeEnvironment.getApplication());
                return prefs.isLogin() && phone.equals(prefs.getUserAccount());
            }
        };
    }

    /**
     * Looks only at the latest toast, which is null until any toast is shown. Its text sits in the
     * mtoast_text view of its custom layout.
     */
    private static BooleanSupplier toast(final String expected) {
        return new BooleanSupplier() {
            public boolean getAsBoolean() {
                return ShadowToast.getLatestToast() != null
                        && expected.equals(text(ShadowToast.getLatestToast().getView(), R.id.mtoast_text));
            }
        };
    }

    private static BooleanSupplier dialogShown() {
        return new BooleanSupplier() {
            public boolean getAsBoolean() {
                return ShadowDialog.getLatestDialog() != null;
            }
        };
    }
}
