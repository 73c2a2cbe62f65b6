/*
 * Exercises the personal information screen and the editors for real name, nickname and phone
 * against the test server. The name and nickname editors share the same entry field and save
 * button ids, so one helper types a value and saves for either. Changes are checked in the server
 * row the base class holds and, for the name, in the local user store. Tests that change the seed
 * row write its old value back, so later tests start from the seed user.
 */
package com.melnovik.cimp.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.melnovik.cimp.R;
import com.melnovik.cimp.TestServer;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.ui.personalcenter.activitys.PersonInfoActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.UpdateNameActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.UpdateNickNameActivity;
import com.melnovik.cimp.ui.personalcenter.activitys.UpdatePhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Personal information and changing the real name, the nickname and the phone. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest extends PersonalTestBase {

    /**
     * Passes the locally stored user info as the userInfo extra, types the value and clicks save;
     * the activity is returned so a test can wait for it to finish or inspect its dialogs.
     */
    private <T extends android.app.Activity> T editor(Class<T> cls, String value) {
        Intent i = intent(cls).putExtra("userInfo", new UserInfoDao(app).findFirst());
        T a = start(cls, i);
        ((EditText) a.findViewById(R.id.userNameEdt)).setText(value);
        click(a, R.id.saveBtn);
        return a;
    }

    @Test
    public void showsTheStoredInfoAndOpensTheNameEditor() {
        PersonInfoActivity a = start(PersonInfoActivity.class, intent(PersonInfoActivity.class));
        assertEquals("张三", text(a, R.id.userNameTxt));
        click(a, R.id.userNameLayout);
        assertEquals(UpdateNameActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changingTheNameIsStoredOnTheServerAndLocally() {
        final UpdateNameActivity a = editor(UpdateNameActivity.class, "李四");
        assertTrue(TestServer.waitFor(a::isFinishing));
        assertEquals("李四", user.get("userName"));
        assertEquals("李四", new UserInfoDao(app).findFirst().getUserName());
        // user is the server's live row, so the seed name is written back for the tests that
        // follow.
        user.put("userName", "张三");
    }

    @Test
    public void aNameWithSymbolsOrTooLongIsRefused() {
        editor(UpdateNameActivity.class, "李@四");
        android.app.Dialog symbols = ShadowDialog.getLatestDialog();
        assertTrue(symbols.isShowing());
        // Seven characters are refused although the two-character name above is accepted; the
        // refusal must open a new dialog, and the editor stays open.
        UpdateNameActivity tooLong = editor(UpdateNameActivity.class, "一二三四五六七");
        assertNotSame(symbols, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(tooLong.isFinishing());
    }

    @Test
    public void changingTheNickname() {
        UpdateNickNameActivity a = editor(UpdateNickNameActivity.class, "小张");
        assertTrue(TestServer.waitFor(a::isFinishing));
        assertEquals("小张", user.get("shortName"));
    }

    @Test
    public void changingThePhoneNeedsTheSmsCode() {
        UpdatePhoneActivity a = start(UpdatePhoneActivity.class, intent(UpdatePhoneActivity.class));
        ((EditText) a.findViewById(R.id.updphone_phone_edt)).setText("13900000009");
        click(a, R.id.updphone_getsms_iv);
        // The SMS request is asynchronous, so the test waits until the server has recorded a code
        // sent to the new phone.
        assertTrue(TestServer.waitFor(() -> "13900000009".equals(TestServer.get().lastSmsPhone())));
        EditText code = (EditText) a.findViewById(R.id.updphone_sms_verification_edt);
        String sent = TestServer.lastSmsCode();
        // Picks a code certain to differ from the sent one: if the server sent 000000 the test
        // types 111111, otherwise 000000.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        click(a, R.id.updphone_confirm_btn);
        assertTrue(TestServer.waitFor(() -> "验证码错误".equals(toast())));
        // A rejected code must leave the account unchanged on the server.
        assertEquals("13800000001", user.get("account"));
        code.setText(sent);
        click(a, R.id.updphone_confirm_btn);
        try {
            assertTrue(TestServer.waitFor(a::isFinishing));
            assertEquals("13900000009", user.get("account"));
        } finally {
            // Restores the seed account even when an assertion fails, since other tests expect it.
            user.put("account", "13800000001");
        }
    }
}
