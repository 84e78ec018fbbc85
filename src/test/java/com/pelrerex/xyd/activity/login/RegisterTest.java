/*
 * Drives the registration, company-info and forgotten-password screens under Robolectric against
 * the Backend rule, reading SMS codes and stored rows through backend.server.store(). Each test
 * fills fields with type, clicks buttons and waits for asynchronous replies with Backend.waitFor.
 * It follows screen changes with next, then builds the following activity from the intent that
 * next returns. The main test chains RegisterActivity, its tip dialog and
 * CompanyInfoRegistActivity into MainActivity. The refusal tests check that no users or companies
 * rows appear.
 */
package com.pelrerex.xyd.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.pelrerex.xyd.Backend;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.MainActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Register a company with an SMS code, fill in its info, land on the main screen; forgot password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own Backend
     * object through this rule.
     */
    @Rule public Backend backend = new Backend();

    /**
     * The cast to TextView lets this fill EditText fields and any other text view. The id must be
     * in the activity's layout: otherwise findViewById returns null and setText throws.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * peekNextStartedActivity leaves the intent queued, so the condition can be polled repeatedly.
     * getNextStartedActivity then removes it, so a second call on the same activity waits for a
     * second start.
     */
    private static Intent next(Activity a) {
        assertTrue(Backend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void registerWithSmsCodeThenCompanyInfoOpensTheMainScreen() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.comp_name_edit, "晨光贸易有限公司");
        type(reg, R.id.comp_phone_edit, "13900000009");
        type(reg, R.id.comp_set_login_pwd_edit, "abc123");
        // The code is read back from the store once it exists, not guessed, so the test does not
        // depend on how codes are made.
        reg.findViewById(R.id.comp_code_btn).performClick();
        assertTrue(Backend.waitFor(() -> backend.server.store().smsCode("13900000009") != null));
        type(reg, R.id.comp_code_edit, backend.server.store().smsCode("13900000009"));
        reg.findViewById(R.id.btn_register).performClick();
        // A successful register shows a TipDialog rather than moving on. Its confirm button is
        // what starts the company-info screen.
        assertTrue(Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.pelrerex.xyd.ui.component.TipDialog));
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.btn_companyInfo_sure).performClick();
        Intent toInfo = next(reg);
        assertEquals(CompanyInfoRegistActivity.class.getName(), toInfo.getComponent().getClassName());

        // Built from the intent the register screen sent, which is how the company name typed
        // above arrives prefilled.
        CompanyInfoRegistActivity info = Robolectric.buildActivity(CompanyInfoRegistActivity.class, toInfo).setup().get();
        assertEquals("晨光贸易有限公司", ((TextView) info.findViewById(R.id.et_company_name)).getText().toString());
        // The first submit has no short name, so it must stop at a toast.
        info.findViewById(R.id.title_tv_right).performClick();
        assertEquals("企业简称不能为空", Backend.toast());
        type(info, R.id.et_short_name, "晨光");
        type(info, R.id.et_name, "王明");
        info.findViewById(R.id.title_tv_right).performClick();
        assertEquals(MainActivity.class.getName(), next(info).getComponent().getClassName());
        // The application's company id is the key to the server row, so this proves the short name
        // reached the server, not just the screen.
        JsonObject company = backend.server.store().byId("companies", XiaoYiDaApplication.getInstance().getCompanyId());
        assertEquals("晨光", company.get("shortName").getAsString());
        assertEquals("王明", XiaoYiDaApplication.getInstance().getPersonInfo().getName());
    }

    @Test
    public void aWrongCodeIsRefusedByTheServer() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.comp_name_edit, "晨光");
        type(reg, R.id.comp_phone_edit, "13900000008");
        type(reg, R.id.comp_set_login_pwd_edit, "abc123");
        reg.findViewById(R.id.comp_code_btn).performClick();
        assertTrue(Backend.waitFor(() -> backend.server.store().smsCode("13900000008") != null));
        // Chooses a code that surely differs from the real one: 1111 if the server's code is 0000,
        // otherwise 0000. For example, a real code of 4821 leads to 0000 being typed.
        String wrong = backend.server.store().smsCode("13900000008").equals("0000") ? "1111" : "0000";
        type(reg, R.id.comp_code_edit, wrong);
        reg.findViewById(R.id.btn_register).performClick();
        // The loading dialog closing marks the server's answer. Only after that does an empty
        // users query mean the code was refused.
        assertTrue(Backend.waitFor(() -> !reg.loadingDialog.isShowing()));
        assertTrue(backend.server.store().where("users", "mobile", "13900000008").isEmpty());
    }

    @Test
    public void aThreeDigitCodeIsRefusedWithoutSending() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.comp_name_edit, "晨光");
        type(reg, R.id.comp_phone_edit, "13900000007");
        type(reg, R.id.comp_set_login_pwd_edit, "abc123");
        // No code was requested for this number. Three digits fail the client-side check, so
        // nothing should be sent.
        type(reg, R.id.comp_code_edit, "123");
        reg.findViewById(R.id.btn_register).performClick();
        // loadingDialog may never be created when the check fails before sending, hence the null
        // case.
        assertTrue(Backend.waitFor(() -> reg.loadingDialog == null || !reg.loadingDialog.isShowing()));
        assertEquals("验证码不正确", Backend.toast());
        assertTrue(backend.server.store().where("companies", "orgName", "晨光").isEmpty());
        assertTrue(backend.server.store().where("users", "mobile", "13900000007").isEmpty());
    }

    @Test
    public void forgotPasswordWithACodeThenLogInWithTheNewPassword() {
        ForgetPwdActivity f = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(f, R.id.phone_name_edit, "13800000002");
        type(f, R.id.forget_set_login_pwd_edit, "newpass1");
        f.findViewById(R.id.forget_code_btn).performClick();
        assertTrue(Backend.waitFor(() -> backend.server.store().smsCode("13800000002") != null));
        type(f, R.id.forget_code_edit, backend.server.store().smsCode("13800000002"));
        // A successful reset sends the app back to the login screen.
        f.findViewById(R.id.forget_pwd__btn).performClick();
        assertEquals(LoginActivity.class.getName(), next(f).getComponent().getClassName());

        // A fresh login with the new password proves the server stored it, not just the screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone, "13800000002");
        type(login, R.id.login_pwd, "newpass1");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertNotNull(XiaoYiDaApplication.getInstance().getPersonInfo());
    }
}
