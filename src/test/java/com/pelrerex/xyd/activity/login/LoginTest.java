/*
 * Drives LoginActivity by filling the phone and password fields and clicking login. It then checks
 * where login leads through the activity's started intents and the user and token stored in the
 * application. Tests edit server-side user records first to reach the company chooser, the
 * company-info form and the forced password change. Each screen reached is built from the recorded
 * intent, so it receives the extras login passed.
 */
package com.pelrerex.xyd.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.pelrerex.xyd.Backend;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.MainActivity;
import com.pelrerex.xyd.activity.my.AlterPasswordActivity;
import com.pelrerex.xyd.activity.my.PersonInfoModifyActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Log in and its refusals; the company chooser screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule public Backend backend = new Backend();

    /**
     * Each call builds a fresh LoginActivity, which the caller then inspects for started intents
     * and fields such as companyId.
     */
    private LoginActivity login(String mobile, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.login_phone)).setText(mobile);
        ((EditText) a.findViewById(R.id.login_pwd)).setText(password);
        a.findViewById(R.id.login_btn).performClick();
        return a;
    }

    @Test
    public void oneCompanyLogsInAtOnceAndOpensTheMainScreen() {
        LoginActivity a = login("13800000001", "123456");
        // peek is used while waiting so the intent stays queued for getNextStartedActivity below.
        assertTrue(Backend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The stored person's id shows which seeded user the phone number signed in as.
        assertEquals(2001, XiaoYiDaApplication.getInstance().getPersonInfo().getId());
        assertTrue(XiaoYiDaApplication.getInstance().getToken().length() > 0);
    }

    @Test
    public void severalCompaniesShowTheChooserAndTheChosenOneLogsIn() {
        LoginActivity a = login("13800000003", "123456");
        // A number linked to several companies makes login show the chooser dialog instead of
        // starting an activity.
        assertTrue(Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.pelrerex.xyd.ui.component.ChooseCompanyDialog));
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView list = chooser.findViewById(R.id.lv_choose_company);
        assertEquals(2, list.getAdapter().getCount());
        // Picks the second of the two companies and confirms it. Login is then clicked again to
        // sign in with that company.
        shadowOf(list).performItemClick(1);
        chooser.findViewById(R.id.btn_setCompany).performClick();
        a.findViewById(R.id.login_btn).performClick();
        assertTrue(Backend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
        // The companyId that LoginActivity took from the chooser must match the company of the
        // stored person.
        assertEquals(a.companyId, XiaoYiDaApplication.getInstance().getPersonInfo().getCompanyId());
    }

    @Test
    public void aCreatorWithoutCompanyInfoFillsItInAfterLogin() {
        // With the user's name emptied on the server, login is expected to open the company-info
        // form instead of the main screen.
        backend.server.store().byId("users", 2001).addProperty("name", "");
        LoginActivity a = login("13800000001", "123456");
        assertTrue(Backend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
        // Building the screen from the recorded intent gives it the extras that prefill the
        // company name and phone checked below.
        CompanyInfoRegistActivity info = Robolectric.buildActivity(CompanyInfoRegistActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("星辰科技有限公司", ((TextView) info.findViewById(R.id.et_company_name)).getText().toString());
        assertEquals("13800000001", ((TextView) info.findViewById(R.id.et_mobile)).getText().toString());
        ((EditText) info.findViewById(R.id.et_short_name)).setText("星辰");
        ((EditText) info.findViewById(R.id.et_name)).setText("张伟");
        // The title bar's right-hand button submits the form.
        info.findViewById(R.id.title_tv_right).performClick();
        assertTrue(Backend.waitFor(() -> shadowOf(info).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theForcedFirstPasswordChangeIsAskedOnlyOnce() {
        // Setting first on the user makes login open the password-change screen.
        backend.server.store().byId("users", 2002).addProperty("first", true);
        LoginActivity a = login("13800000002", "123456");
        assertTrue(Backend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
        AlterPasswordActivity pwd = Robolectric.buildActivity(AlterPasswordActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ((EditText) pwd.findViewById(R.id.login_pwd_edit)).setText("123456");
        ((EditText) pwd.findViewById(R.id.new_pwd_edit)).setText("654321");
        // Requesting a code makes the server record it, and the test reads it back from the store.
        pwd.findViewById(R.id.comp_code_btn).performClick();
        assertTrue(Backend.waitFor(() -> backend.server.store().smsCode("13800000002") != null));
        ((EditText) pwd.findViewById(R.id.comp_code_edit)).setText(backend.server.store().smsCode("13800000002"));
        pwd.findViewById(R.id.change_pwd_btn).performClick();
        assertTrue(Backend.waitFor(() -> shadowOf(pwd).peekNextStartedActivity() != null));
        assertEquals(PersonInfoModifyActivity.class.getName(), shadowOf(pwd).getNextStartedActivity().getComponent().getClassName());
        // Logging in again with the new password leads to the main screen, so the forced change is
        // not asked a second time.
        LoginActivity again = login("13800000002", "654321");
        assertTrue(Backend.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndBadInputIsRefused() {
        LoginActivity a = login("13800000001", "654321");
        assertTrue(Backend.waitFor(() -> "手机号或密码错误".equals(Backend.toast())));
        // A refused login starts no activity.
        assertNull(shadowOf(a).getNextStartedActivity());

        // An empty mobile and a three-character password are refused without waiting, so the toast
        // is already shown when checked.
        login("", "123456");
        assertEquals(a.getString(R.string.mobile_cannot_be_empty), Backend.toast());
        login("13800000001", "123");
        assertEquals(a.getString(R.string.pwd_format), Backend.toast());
    }

    @Test
    public void chooseCompanyScreenReturnsTheChosenCompany() {
        // ChooseCompanyActivity lists the companies for the mobile stored in the application, so
        // that mobile is set first.
        XiaoYiDaApplication.getInstance().setMobile("13800000003");
        ChooseCompanyActivity c = Robolectric.buildActivity(ChooseCompanyActivity.class).setup().get();
        ListView list = c.findViewById(R.id.lv_choose_company);
        assertTrue(Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        shadowOf(list).performItemClick(0);
        c.findViewById(R.id.title_tv_right).performClick();
        // The choice comes back as the activity result. Either seeded id is accepted, so the check
        // does not depend on list order.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(c).getResultCode());
        long chosen = shadowOf(c).getResultIntent().getLongExtra("companyId", 0);
        assertTrue(chosen == 1001 || chosen == 1002);
    }
}
