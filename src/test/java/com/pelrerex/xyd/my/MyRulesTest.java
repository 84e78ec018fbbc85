/*
 * Checks the refusals behind the profile, password, phone and company screens. Each test signs in
 * and builds the screen directly, without MainActivity, then asserts both the toast shown and that
 * the backend store kept its old data. User 2001 is used for the password and phone cases, and
 * user 2002 for the name and company cases.
 */
package com.pelrerex.xyd.my;

import static com.pelrerex.xyd.my.MyJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import com.pelrerex.xyd.Backend;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.my.AlterPasswordActivity;
import com.pelrerex.xyd.activity.my.AlterPhoneNumberActivity;
import com.pelrerex.xyd.activity.my.PersonInfoModifyActivity;
import com.pelrerex.xyd.activity.my.SaveCompanyInfoActivity;
import com.pelrerex.xyd.utils.Md5Util;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules and error paths the "me" jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class MyRulesTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void wrongOldPasswordIsRefusedByTheServer() {
        backend.signIn(2001);
        AlterPasswordActivity pwd = Robolectric.buildActivity(AlterPasswordActivity.class).setup().get();
        // The old password typed is wrong, but the code request still goes out, so the refusal
        // comes from the server at the change step.
        type(pwd, R.id.login_pwd_edit, "000000");
        type(pwd, R.id.new_pwd_edit, "654321");
        pwd.findViewById(R.id.comp_code_btn).performClick();
        assertTrue(Backend.waitFor(() -> backend.server.store().smsCode("13800000001") != null));
        type(pwd, R.id.comp_code_edit, backend.server.store().smsCode("13800000001"));
        pwd.findViewById(R.id.change_pwd_btn).performClick();
        assertTrue(Backend.waitFor(() -> "原密码错误".equals(Backend.toast())));
        // The stored hash stays the MD5 of the original password, and no Activity is started.
        assertEquals(Md5Util.md5Hex("123456"), backend.server.store().byId("users", 2001).get("_pwd").getAsString());
        assertNull(shadowOf(pwd).getNextStartedActivity());
    }

    @Test
    public void newPhoneSameAsOldGetsNoCode() {
        backend.signIn(2001);
        AlterPhoneNumberActivity phone = Robolectric.buildActivity(AlterPhoneNumberActivity.class).setup().get();
        type(phone, R.id.old_login_pwd_edit, "123456");
        type(phone, R.id.new_phone_edit, "13800000001");
        // Typing the current mobile as the new one is refused on the client: the toast shows and
        // no code is created for that number.
        phone.findViewById(R.id.code_btn).performClick();
        assertEquals(phone.getString(R.string.mobile_same), Backend.toast());
        assertNull(backend.server.store().smsCode("13800000001"));
    }

    @Test
    public void emptyNameIsNotSaved() {
        backend.signIn(2002);
        PersonInfoModifyActivity edit = Robolectric.buildActivity(PersonInfoModifyActivity.class).setup().get();
        // A single space counts as empty, so the name is not saved and the stored name stays.
        type(edit, R.id.et_name, " ");
        edit.findViewById(R.id.title_tv_right).performClick();
        assertEquals(edit.getString(R.string.name_cannotbe_empty), Backend.toast());
        assertEquals("李娜", backend.server.store().byId("users", 2002).get("name").getAsString());
    }

    @Test
    public void memberSeesCompanyInfoReadOnly() {
        backend.signIn(2002);
        SaveCompanyInfoActivity company = Robolectric.buildActivity(SaveCompanyInfoActivity.class).setup().get();
        EditText tel = company.findViewById(R.id.et_tel);
        // The phone field is filled from the server first; only after that is its disabled state
        // checked.
        assertTrue(Backend.waitFor(() -> "0571-88880001".equals(tel.getText().toString())));
        assertFalse(tel.isEnabled());
    }
}
