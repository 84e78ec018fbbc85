/*
 * Drives each job of the fifth bottom tab end to end under Robolectric: every test starts from a
 * MainActivity signed in as user 2001 with that tab open, clicks through to a screen, types and
 * submits, then checks the rows held in the backend's store. The static helpers open, next and
 * started take the intent that a click started and build the target Activity from it, so each
 * started intent is consumed once. Activity results are handed back by hand through receiveResult.
 * Server answers arrive off the main thread, so assertions poll with Backend.waitFor, and the
 * @After step drains late work before the next test's set-up.
 */
package com.pelrerex.xyd.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.pelrerex.xyd.Backend;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.MainActivity;
import com.pelrerex.xyd.activity.common.HtmlActivity;
import com.pelrerex.xyd.activity.login.LoginActivity;
import com.pelrerex.xyd.activity.my.*;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.db.AccountManagerDBHelper;
import com.pelrerex.xyd.utils.LoginPrefs;
import com.pelrerex.xyd.utils.Md5Util;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The jobs of the "me" tab, each reached from MyFragment in the main screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MyJobsTest {
    /**
     * A fresh Backend for each test; its server store is what the assertions read and what user()
     * looks rows up in.
     */
    @Rule public Backend backend = new Backend();
    MainActivity main;

    @Before
    public void openMeTab() {
        // Signs in before MainActivity is built, so the screen starts with that account; its
        // stored mobile and password are what later tests type in.
        backend.signIn(2001);
        io.rong.imlib.RongIMClient.getInstance().disconnect(); // the client outlives a test; this start connects it anew
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_bottombar);
        ((com.pelrerex.xyd.ui.component.BottomTabBar) main.findViewById(R.id.main_bottombar)).getNavChildView(4).performClick();
        // rl_person_msg exists only once that fragment's view is attached, so waiting for it keeps
        // open() from clicking a missing view.
        assertTrue(Backend.waitFor(() -> main.findViewById(R.id.rl_person_msg) != null));
    }

    /** Lets late image loads and answers land in this test, not in the next one's set-up. */
    @After
    public void settle() throws InterruptedException {
        // Stops image loading first so no new work starts, sleeps so background answers can post
        // to the main looper, then idles the looper to run what they posted.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().stop();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view of the screen and builds the Activity it starts, checking its class. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> cls) {
        from.findViewById(viewId).performClick();
        return next(from, cls);
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each started Activity
     * is matched once; building with that same intent hands the target its extras.
     */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the next Activity the screen starts. */
    static Intent started(Activity a) {
        // A one-slot array carries the intent out of the lambda, which can only capture
        // effectively final locals; the poll ends on the first non-null intent.
        Intent[] next = new Intent[1];
        assertTrue(Backend.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null));
        return next[0];
    }

    /** A small picked image, as the picker returns its path. */
    static String image() throws java.io.IOException {
        // Five bytes are written; the upload tests later check that the stored file has exactly
        // that length.
        File img = File.createTempFile("pick", ".jpg");
        try (FileOutputStream out = new FileOutputStream(img)) {
            out.write(new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2, 3 });
        }
        return img.getPath();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the row with that id from the users table on each call, so callers see the latest
     * saved state.
     */
    JsonObject user(long id) {
        return backend.server.store().byId("users", id);
    }

    @Test
    public void editProfileWithAvatar() throws Exception {
        PersonInfoModifyActivity edit = open(main, R.id.rl_person_msg, PersonInfoModifyActivity.class);
        // Clicking the avatar starts the picker; the picker is built only to check that it starts
        // from this intent, and its result is then played back by hand.
        edit.findViewById(R.id.head_view).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(ChooseUserHeadimgActivity.class.getName(), pick.getComponent().getClassName());
        Robolectric.buildActivity(ChooseUserHeadimgActivity.class, pick).setup();
        // Returning a picked path makes the screen start a crop intent next; an OK result with no
        // extras completes that step.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("path", image()));
        Intent crop = shadowOf(edit).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The save action is clicked only once it shows.
        assertTrue(Backend.waitFor(() -> edit.findViewById(R.id.title_tv_right).getVisibility() == View.VISIBLE));
        type(edit, R.id.et_name, "张大伟");
        edit.findViewById(R.id.title_tv_right).performClick();
        assertTrue(Backend.waitFor(() -> edit.isFinishing()));
        // sex is never set here, so 1 is the value kept from the stored user; the new name must
        // also reach the label on the main screen's tab.
        assertEquals("张大伟", user(2001).get("name").getAsString());
        assertTrue(backend.server.store().file(user(2001).get("iconUrl").getAsString()).data.length == 5);
        assertEquals(1, user(2001).get("sex").getAsInt());
        assertEquals("张大伟", text(main, R.id.tv_uname));
    }

    @Test
    public void editCompanyInfoWithPicture() throws Exception {
        SaveCompanyInfoActivity company = open(main, R.id.rl_company_msg, SaveCompanyInfoActivity.class);
        // Waits for the company row to load into the form, so the save sends the loaded fields
        // plus the new phone; industry "1" is checked as one of those untouched fields.
        assertTrue(Backend.waitFor(() -> text(company, R.id.et_company_name).equals("星辰科技有限公司")));
        company.findViewById(R.id.relay_company_image).performClick();
        shadowOf(company).receiveResult(started(company), Activity.RESULT_OK, new Intent().putExtra("path", image()));
        // businessCardIcon is a private field that becomes non-null once the picture upload
        // answers; polling it by reflection makes the save wait for that upload.
        java.lang.reflect.Field uploaded = SaveCompanyInfoActivity.class.getDeclaredField("businessCardIcon");
        uploaded.setAccessible(true);
        assertTrue(Backend.waitFor(() -> { try { return uploaded.get(company) != null; } catch (IllegalAccessException e) { return false; } }));
        type(company, R.id.et_tel, "0571-88889999");
        company.findViewById(R.id.title_tv_right).performClick();
        assertTrue(Backend.waitFor(() -> company.isFinishing()));
        JsonObject saved = backend.server.store().byId("companies", 1001);
        assertEquals("0571-88889999", saved.get("tel").getAsString());
        assertEquals("1", saved.get("industry").getAsString());
        assertEquals(5, backend.server.store().file(saved.get("businessCardIcon").getAsString()).data.length);
    }

    @Test
    public void addressBookToContactCall() {
        CompanyAddressListActivity book = open(main, R.id.rl_company_address_list, CompanyAddressListActivity.class);
        ListView list = book.findViewById(R.id.country_lvcountry);
        // The count includes the list's header views; at least 4 shows that loaded contacts have
        // filled the adapter.
        assertTrue(Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 4));
        // The department screen is opened from the book and checked, then the test goes on with
        // the book Activity, which is still live.
        CompanyStructureActivity structure = open(book, R.id.relay_mydepartment, CompanyStructureActivity.class);
        ListView departments = structure.findViewById(R.id.lv_department);
        assertTrue(departments.getAdapter().getCount() > 0);
        ((EditText) book.findViewById(R.id.filter_edit)).setText("ln");
        // The filter is applied on the main looper, so the looper is idled before counting.
        shadowOf(Looper.getMainLooper()).idle();
        // Adapter positions start with the header views, so a count of headers + 1 means exactly
        // one contact matches, and its position equals the header count.
        int row = list.getHeaderViewsCount();
        assertEquals(row + 1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(row);
        ContactInfoActivity card = next(book, ContactInfoActivity.class);
        assertEquals("13800000002", text(card, R.id.tv_mobile));
        card.findViewById(R.id.lay_call).performClick();
        // The call action starts an intent whose data is the tel: URI of the card's mobile.
        assertEquals("tel:13800000002", shadowOf(card).getNextStartedActivity().getDataString());
    }

    @Test
    public void settingsSwitchesAndHomePage() {
        SystemSettingActivity settings = open(main, R.id.rl_system_setting, SystemSettingActivity.class);
        // Reads the push preference first, so the check holds whichever way it starts.
        boolean push = LoginPrefs.isOpenNotification(settings);
        settings.findViewById(R.id.iv_push_message_toggle).performClick();
        assertEquals(!push, LoginPrefs.isOpenNotification(settings));
        settings.findViewById(R.id.iv_business).performClick();
        // The business choice is stored in the account database under the signed-in mobile as "1";
        // a freshly built settings screen must read it back as checked.
        assertEquals("1", AccountManagerDBHelper.getInstance(settings).getHomeDefaultDisplay("13800000001"));
        SystemSettingActivity again = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.iv_business)).isChecked());
    }

    @Test
    public void changePasswordThenLoginWithIt() {
        SystemSettingActivity settings = open(main, R.id.rl_system_setting, SystemSettingActivity.class);
        AlterPasswordActivity pwd = open(settings, R.id.rl_change_password, AlterPasswordActivity.class);
        type(pwd, R.id.login_pwd_edit, "123456");
        type(pwd, R.id.new_pwd_edit, "654321");
        pwd.findViewById(R.id.comp_code_btn).performClick();
        // The code is read from the server's store, so the test waits until the send request has
        // created it.
        assertTrue(Backend.waitFor(() -> backend.server.store().smsCode("13800000001") != null));
        type(pwd, R.id.comp_code_edit, backend.server.store().smsCode("13800000001"));
        pwd.findViewById(R.id.change_pwd_btn).performClick();
        // A successful change ends at LoginActivity, and the store then keeps the MD5 hex of the
        // new password under _pwd.
        assertEquals(LoginActivity.class.getName(), started(pwd).getComponent().getClassName());
        assertEquals(Md5Util.md5Hex("654321"), user(2001).get("_pwd").getAsString());
    }

    @Test
    public void changePhoneNumber() {
        SystemSettingActivity settings = open(main, R.id.rl_system_setting, SystemSettingActivity.class);
        AlterPhoneNumberActivity phone = open(settings, R.id.rl_change_phone_number, AlterPhoneNumberActivity.class);
        // The current mobile is prefilled. The code is sent to the new number, and success again
        // ends at LoginActivity.
        assertEquals("13800000001", text(phone, R.id.old_phone_edit));
        type(phone, R.id.old_login_pwd_edit, "123456");
        type(phone, R.id.new_phone_edit, "13900000009");
        phone.findViewById(R.id.code_btn).performClick();
        assertTrue(Backend.waitFor(() -> backend.server.store().smsCode("13900000009") != null));
        type(phone, R.id.code_edit, backend.server.store().smsCode("13900000009"));
        phone.findViewById(R.id.change_phone_btn).performClick();
        assertEquals(LoginActivity.class.getName(), started(phone).getComponent().getClassName());
        assertEquals("13900000009", user(2001).get("mobile").getAsString());
    }

    @Test
    public void attendanceReminderSavedAndReadBack() {
        SystemSettingActivity settings = open(main, R.id.rl_system_setting, SystemSettingActivity.class);
        AttendanceReminderActivity remind = open(settings, R.id.rl_attendance_reminder, AttendanceReminderActivity.class);
        android.widget.ToggleButton signIn = remind.findViewById(R.id.iv_sign_in_toggle);
        // The label containing 10 marks the saved reminder as loaded; the toggle is off at that
        // point.
        assertTrue(Backend.waitFor(() -> text(remind, R.id.tv_sign_in).contains("10")));
        assertFalse(signIn.isChecked());
        remind.findViewById(R.id.rl_sign_in).performClick();
        // Picking 15 in the dialog updates the label and the login_info preferences at once;
        // signout reads 0, the default for an absent key, so only signin changed.
        ShadowDialog.getLatestDialog().findViewById(R.id.radiobtn_15).performClick();
        assertTrue(text(remind, R.id.tv_sign_in).contains("15"));
        assertEquals(15, remind.getSharedPreferences("login_info", 0).getInt("signin", 0));
        assertEquals(0, remind.getSharedPreferences("login_info", 0).getInt("signout", 0));
        // The toggle is switched on before saving; an Activity built afterwards must show it
        // checked, so the state round-trips through the server.
        signIn.performClick();
        remind.findViewById(R.id.title_tv_right).performClick();
        assertTrue(Backend.waitFor(() -> "保存成功".equals(Backend.toast())));
        remind.finish();
        AttendanceReminderActivity again = Robolectric.buildActivity(AttendanceReminderActivity.class).setup().get();
        android.widget.ToggleButton reread = again.findViewById(R.id.iv_sign_in_toggle);
        assertTrue(Backend.waitFor(reread::isChecked));
    }

    @Test
    public void attendanceWorkDaysPickedSavedAndOfferedAgain() {
        SystemSettingActivity settings = open(main, R.id.rl_system_setting, SystemSettingActivity.class);
        AttendanceReminderActivity remind = open(settings, R.id.rl_attendance_reminder, AttendanceReminderActivity.class);
        assertTrue(Backend.waitFor(() -> text(remind, R.id.tv_sign_in).contains("10")));
        remind.findViewById(R.id.rl_work_day).performClick();
        Intent pick = shadowOf(remind).getNextStartedActivity();
        // The picker is built from the intent the row started; its result is then passed back by
        // hand, since nothing routes it to remind.
        ChooseWorkDayActivity days = Robolectric.buildActivity(ChooseWorkDayActivity.class, pick).setup().get();
        ListView list = days.findViewById(R.id.lv_choose_work_day);
        // Positions 4 and 5 are clicked; the shown days and the saved values come out as indexes
        // 0, 1, 2, 3 and 5.
        shadowOf(list).performItemClick(4);
        shadowOf(list).performItemClick(5);
        days.findViewById(R.id.title_tv_right).performClick();
        shadowOf(remind).receiveResult(pick, shadowOf(days).getResultCode(), shadowOf(days).getResultIntent());
        assertEquals("星期一、星期二、星期三、星期四、星期六、", text(remind, R.id.tv_chooseWorkdays));
        remind.findViewById(R.id.title_tv_right).performClick();
        assertTrue(Backend.waitFor(() -> "保存成功".equals(Backend.toast())));
        remind.finish();
        AttendanceReminderActivity again = Robolectric.buildActivity(AttendanceReminderActivity.class).setup().get();
        assertTrue(Backend.waitFor(() -> text(again, R.id.tv_sign_in).contains("10")));
        again.findViewById(R.id.rl_work_day).performClick();
        // The reopened screen hands the saved days to the picker as a comma-separated values
        // extra.
        assertEquals("0,1,2,3,5", shadowOf(again).getNextStartedActivity().getStringExtra("values"));
    }

    @Test
    public void logoutClearsTokenAndImAndOpensLogin() {
        // Waits for the IM connection made when MainActivity started, so the later not-connected
        // check shows that logout closed it.
        assertTrue(Backend.waitFor(() -> io.rong.imlib.RongIMClient.getInstance().isConnected()));
        SystemSettingActivity settings = open(main, R.id.rl_system_setting, SystemSettingActivity.class);
        settings.findViewById(R.id.rl_logout).performClick();
        AlertDialog dialog = null;
        // Several dialogs may have been shown; the one used is the AlertDialog whose positive
        // button reads 确认.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof AlertDialog && "确认".contentEquals(((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).getText())) dialog = (AlertDialog) d;
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling for a second runs the delayed steps of logout before the token, the IM state and
        // the started login are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", XiaoYiDaApplication.getInstance().getToken());
        assertFalse(io.rong.imlib.RongIMClient.getInstance().isConnected());
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutPageShowsStandInPage() throws Exception {
        AboutXydActivity about = open(main, R.id.rl_about_xyd, AboutXydActivity.class);
        HtmlActivity page = open(about, R.id.rl_about, HtmlActivity.class);
        WebView web = page.findViewById(R.id.announce_webview);
        // Robolectric's WebView loads nothing, so the test fetches the loaded URL itself over HTTP
        // to check the served page.
        java.net.HttpURLConnection get = (java.net.HttpURLConnection) new java.net.URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        assertTrue(get.getContentType().startsWith("text/html"));
        assertTrue(new String(get.getInputStream().readAllBytes(), "UTF-8").contains("<h3>关于我们</h3>"));
        assertEquals("关于我们", text(page, R.id.title_name));
        // onPageFinished is called by hand for the same reason; it is the call that hides the
        // loading view.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.announce_loading).getVisibility());
    }

    @Test
    public void feedbackRefusesEmptyThenSubmits() {
        AboutXydActivity about = open(main, R.id.rl_about_xyd, AboutXydActivity.class);
        FeedbackActivity feedback = open(about, R.id.rl_feedback, FeedbackActivity.class);
        // Submitting with no text is refused at once with a toast; the second submit finishes the
        // screen and adds the first row of suggestions.
        feedback.findViewById(R.id.title_tv_right).performClick();
        assertEquals(feedback.getString(R.string.suggest_cannot_be_empty), Backend.toast());
        type(feedback, R.id.feedback_content, "希望增加夜间模式");
        feedback.findViewById(R.id.title_tv_right).performClick();
        assertTrue(Backend.waitFor(feedback::isFinishing));
        assertEquals("希望增加夜间模式", backend.server.store().table("suggestions").get(0).get("suggestContent").getAsString());
    }

    @Test
    public void commonQuestionsPaged() {
        // Twenty questions are added so that more than one page exists.
        for (int i = 0; i < 20; i++) {
            JsonObject q = new JsonObject();
            q.addProperty("question", "问题" + i);
            backend.server.store().insert("questions", q);
        }
        AboutXydActivity about = open(main, R.id.rl_about_xyd, AboutXydActivity.class);
        DailyQuestionActivity questions = open(about, R.id.rl_daily_question, DailyQuestionActivity.class);
        ListView list = questions.findViewById(R.id.lv_daily_question);
        assertTrue(Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 15));
        // The first page holds 15 rows, so whatever else the adapter counts is header and footer
        // views.
        int headers = list.getAdapter().getCount() - 15;
        // onLoadMore is called directly; the target of 23 rows is more than the 20 added here, so
        // rows already in the questions table count too.
        questions.onLoadMore();
        assertTrue(Backend.waitFor(() -> list.getAdapter().getCount() == headers + 23));
    }
}
