/*
 * Drives the work desk's attendance, track, calendar and helper screens through Robolectric
 * against the Backend rule, then checks both the views and the rows in the server's store. Each
 * test starts from signIn, which caches the company's attendance settings and essay scenes on the
 * application singleton before any activity is built. Helpers seed essay rows, return the camera's
 * result to the attendance screen and dispatch raw taps. Track tests build TrackActivity only from
 * the intent EssayCreatLogActivity starts, so the extras that panel fills in are part of what is
 * tested. Answers that arrive asynchronously are polled with Backend.waitFor.
 */
package com.pelrerex.xyd.workdesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelrerex.xyd.Backend;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.workdesk.AttendanceActivity;
import com.pelrerex.xyd.activity.workdesk.AttendanceActivity1;
import com.pelrerex.xyd.activity.workdesk.CalendarActivity;
import com.pelrerex.xyd.activity.workdesk.CheckAttendanceActivity;
import com.pelrerex.xyd.activity.workdesk.ChooseBusinessApplyTypeActivity;
import com.pelrerex.xyd.activity.workdesk.EssayCreatLogActivity;
import com.pelrerex.xyd.activity.workdesk.EssayOnlyReadDetailActivity;
import com.pelrerex.xyd.activity.workdesk.InstructScreenTimeActivity;
import com.pelrerex.xyd.activity.workdesk.LogDetailActivity;
import com.pelrerex.xyd.activity.workdesk.PersonAttendanceMsgActivity;
import com.pelrerex.xyd.activity.workdesk.TrackActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.AttendanceConfiguration;
import com.pelrerex.xyd.bean.ContactsMsg;
import com.pelrerex.xyd.bean.result.ConfigResult;
import com.pelrerex.xyd.db.ContactsMsgHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Attendance (工作台 → 考勤), visit tracks and the work desk's helper screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTrackTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own Backend;
     * tests such as cancelledPhotoFailsWhenTheCompanyAsksForOne and dayWithoutTrackSaysSo rely on
     * its essays table holding nothing of theirs at the start.
     */
    @Rule public Backend backend = new Backend();

    private static TextView text(Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    /** Signs 2001 in with the company's attendance settings and essay scenes cached, as MainActivity and the home tab load them. */
    @Before
    public void signIn() {
        backend.signIn(2001);
        Gson gson = new Gson();
        XiaoYiDaApplication app = XiaoYiDaApplication.getInstance();
        // Takes the first attendSets row for company 1001 and maps it onto AttendanceConfiguration
        // with Gson; the work hours asserted in signInWithPhotoIsSavedAndShownAgain are read from
        // this cached object.
        app.setAttendanceConfiguration(gson.fromJson(backend.server.store().where("attendSets", "companyId", 1001).get(0), AttendanceConfiguration.class));
        // Wraps the essayScenes table under the key "EssaySenceList" so Gson fills
        // ConfigResult.InitData the way an init response would; the key has to be the name Gson
        // expects for that field, or the scene list stays unset.
        JsonObject init = new JsonObject();
        init.add("EssaySenceList", gson.toJsonTree(backend.server.store().table("essayScenes")));
        app.setConfigTypeList(gson.fromJson(init, ConfigResult.InitData.class));
    }

    private List<JsonObject> essays() {
        return backend.server.store().table("essays");
    }

    /** The camera stand-in's answer, as the system would hand it back. */
    private static void photo(Activity a) {
        // The sign button has already started the camera intent; rebuilding CameraActivity from
        // that same intent and running it to setup lets it set its own result, which is then
        // delivered to the attendance screen's onActivityResult.
        Intent camera = shadowOf(a).getNextStartedActivity();
        Activity c = Robolectric.buildActivity(org.yanzi.activity.CameraActivity.class, camera).setup().get();
        shadowOf(a).receiveResult(camera, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }

    @Test
    public void signInWithPhotoIsSavedAndShownAgain() {
        // Supplies a fixed "lat,lng" location for the sign-in; the saved essay's locationLat is
        // later expected to equal the first number, 31.23.
        System.setProperty("baidu.location", "31.23,121.47");
        AttendanceActivity1 a = Robolectric.buildActivity(AttendanceActivity1.class).setup().get();
        assertEquals("1.上班时间 09:00 下班时间 18:00", text(a, R.id.work_time).getText().toString());
        a.findViewById(R.id.ib_sign_in).performClick();
        photo(a);
        // The upload is asynchronous, so the test polls until the sign-in row becomes visible
        // instead of checking right after the photo returns.
        assertTrue(Backend.waitFor(() -> a.findViewById(R.id.ll_sign_in).getVisibility() == View.VISIBLE));
        assertEquals("签到成功！", Backend.toast());
        // The first essay is the one just posted, because this test has inserted no other rows.
        JsonObject e = essays().get(0);
        assertEquals("attendance", e.get("senceCode").getAsString());
        assertEquals("上班签到成功", e.get("content").getAsString());
        assertEquals(31.23, e.get("locationLat").getAsDouble(), 1e-9);
        assertEquals(1, e.getAsJsonArray("attachments").size());
        // createTime uses the yyyyMMddHHmmss layout, so characters 8 to 12 are the hour and
        // minute; for example "20240315083000" gives "08:30", the text the reopened screen must
        // show.
        String hhmm = e.get("createTime").getAsString().substring(8, 10) + ":" + e.get("createTime").getAsString().substring(10, 12);
        // A second, independent instance of the screen has to rebuild the day's state from the
        // server, which proves the sign-in was stored and not only held in the first instance.
        AttendanceActivity1 again = Robolectric.buildActivity(AttendanceActivity1.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_sign_in).getVisibility());
        assertEquals(hhmm, text(again, R.id.tv_sign_in_time).getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.ll_sign_out).getVisibility());
    }

    @Test
    public void cancelledPhotoFailsWhenTheCompanyAsksForOne() {
        AttendanceActivity1 a = Robolectric.buildActivity(AttendanceActivity1.class).setup().get();
        a.findViewById(R.id.ib_sign_out).performClick();
        // A cancelled camera result with no data stands for the user backing out; when the company
        // requires a photo, sign-out must fail and post nothing.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("签退失败！", Backend.toast());
        assertTrue(essays().isEmpty());
    }

    @Test
    public void attendanceScreensOpenWithTheirExtras() {
        AttendanceActivity note = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        assertNotNull(note.findViewById(R.id.edt_word));
        CheckAttendanceActivity check = Robolectric.buildActivity(CheckAttendanceActivity.class).setup().get();
        assertEquals("考勤查询", text(check, R.id.title_name).getText().toString());
        check.findViewById(R.id.title_tv_right).performClick();
        assertTrue(check.isFinishing());
        assertNotNull(Robolectric.buildActivity(PersonAttendanceMsgActivity.class).setup().get());
    }

    /**
     * Sends DOWN then UP at the same view-local point and time so the view treats it as a click;
     * it always returns true so it can be chained with && inside waitFor, which repeats the tap
     * until the marker window exists.
     */
    private static boolean tap(View v, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        return true;
    }

    /**
     * Inserts an essay row carrying only creator, time and location, enough for the track query;
     * time must be yyyyMMddHHmmss.
     */
    private void essayAt(long user, String time, double lat, double lng, String address) {
        JsonObject e = new JsonObject();
        e.addProperty("createBy", user);
        e.addProperty("createTime", time);
        e.addProperty("locationLat", lat);
        e.addProperty("locationLng", lng);
        e.addProperty("locationAddress", address);
        backend.server.store().insert("essays", e);
    }

    /** The track screen as EssayCreatLogActivity (生成轨迹) opens it for the signed-in user and today. */
    private TrackActivity openTrack() {
        // Builds the panel in track mode and presses its generate button; the intent it starts,
        // asserted to target TrackActivity, carries the default user and day the panel chose.
        EssayCreatLogActivity panel = Robolectric.buildActivity(EssayCreatLogActivity.class,
                new Intent().putExtra("isTrack", true)).setup().get();
        panel.findViewById(R.id.log_screen_btn).performClick();
        Intent next = shadowOf(panel).getNextStartedActivity();
        assertEquals(TrackActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TrackActivity.class, next).setup().get();
    }

    @Test
    public void trackMarkerOpensItsEssay() {
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // Rows are inserted out of time order, 10:00 before 09:00, and a third belongs to user
        // 2002; index 1 is therefore the signed-in user's earliest point today, the one the map is
        // expected to centre on.
        essayAt(2001, today + "100000", 31.20, 121.40, "人民广场");
        essayAt(2001, today + "090000", 31.30, 121.50, "虹口");
        essayAt(2002, today + "093000", 31.25, 121.45, "别人的");
        long first = essays().get(1).get("id").getAsLong();
        TrackActivity t = openTrack();
        View map = t.findViewById(R.id.bmapView);
        // the map centres on the day's first point; a tap there opens that marker's window
        assertTrue(Backend.waitFor(() -> tap(map, map.getWidth() / 2f, map.getHeight() / 2f)
                && t.findViewById(R.id.tv_marker_address) != null));
        assertEquals("虹口", text(t, R.id.tv_marker_address).getText().toString());
        t.findViewById(R.id.tv_map_essay_detail).performClick();
        Intent detail = shadowOf(t).getNextStartedActivity();
        assertEquals(EssayOnlyReadDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the essay id as a long "id" extra, so a wrong marker or a
        // lost id fails here.
        assertEquals(first, detail.getLongExtra("id", 0));
    }

    @Test
    public void resetFilterTracksTodayAgain() {
        // One row for today, one on 2024-01-01 for the same user, and one for subordinate 2002
        // today; only a reset back to "signed-in user, today" yields "虹口" at the map centre.
        essayAt(2001, new SimpleDateFormat("yyyyMMdd").format(new Date()) + "090000", 31.30, 121.50, "虹口");
        essayAt(2001, "20240101090000", 31.20, 121.40, "人民广场");
        essayAt(2002, new SimpleDateFormat("yyyyMMdd").format(new Date()) + "090000", 31.30, 121.50, "下属的");
        ContactsMsg subordinate = new ContactsMsg();
        subordinate.setId(2002);
        subordinate.setName("李娜");
        subordinate.setLeaderid("2001");
        subordinate.setCompanyId("1001");
        // The subordinate is stored locally with leader 2001 so the employee picker's answer names
        // a real subordinate of the signed-in user.
        ContactsMsgHelper.getInstance(RuntimeEnvironment.getApplication()).saveContact(subordinate);
        EssayCreatLogActivity panel = Robolectric.buildActivity(EssayCreatLogActivity.class,
                new Intent().putExtra("isTrack", true)).setup().get();
        panel.findViewById(R.id.rl_creat_log_time).performClick();
        // Moves the panel's date to 2024-01-01 through the time picker's "time" extra, a filter
        // that the reset must then clear.
        shadowOf(panel).receiveResult(shadowOf(panel).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("time", "20240101000000"));
        panel.findViewById(R.id.rl_creat_log_employee).performClick();
        shadowOf(panel).receiveResult(shadowOf(panel).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("atPersons", new ArrayList<>(Arrays.asList("2002")))
                .putStringArrayListExtra("atPersonNames", new ArrayList<>(Arrays.asList("李娜"))));
        panel.findViewById(R.id.screen_title_tv_right).performClick(); // 重置
        panel.findViewById(R.id.log_screen_btn).performClick();
        TrackActivity t = Robolectric.buildActivity(TrackActivity.class, shadowOf(panel).getNextStartedActivity()).setup().get();
        View map = t.findViewById(R.id.bmapView);
        assertTrue(Backend.waitFor(() -> tap(map, map.getWidth() / 2f, map.getHeight() / 2f)
                && t.findViewById(R.id.tv_marker_address) != null));
        assertEquals("虹口", text(t, R.id.tv_marker_address).getText().toString());
    }

    @Test
    public void dayWithoutTrackSaysSo() {
        openTrack();
        assertTrue(Backend.waitFor(() -> "没有轨迹".equals(Backend.toast())));
    }

    @Test
    public void calendarReturnsTheTappedDay() {
        CalendarActivity a = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        // The month header is asserted first so the cell arithmetic below refers to January 2016.
        assertEquals("2016年01月", text(a, R.id.calendarCenter).getText().toString());
        // The calendar is treated as a 7 by 7 grid: 5.5 widths hits the centre of column 5, and
        // 1.5 heights the centre of row 1, the first week row beneath row 0.
        View cal = a.findViewById(R.id.calendar);
        // 2016-01-01 is a Friday: column 5 of the first week row
        tap(cal, cal.getWidth() / 7f * 5.5f, cal.getHeight() / 7f * 1.5f);
        a.findViewById(R.id.title_tv_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The chosen day comes back in the "calendar" extra as yyyyMMddHHmmss at midnight.
        assertEquals("20160101000000", shadowOf(a).getResultIntent().getStringExtra("calendar"));
    }

    @Test
    public void instructScreenTimeReturnsThePickedDay() {
        InstructScreenTimeActivity a = Robolectric.buildActivity(InstructScreenTimeActivity.class,
                new Intent().putExtra("time", "20240315083000")).setup().get();
        ((android.widget.DatePicker) a.findViewById(R.id.date_picker)).updateDate(2024, 3, 1);
        // DatePicker months are zero-based, so updateDate(2024, 3, 1) selects 1 April; the screen
        // keeps the 083000 time of the incoming extra, giving 20240401083000.
        a.findViewById(R.id.apply_screen_time_btn).performClick();
        assertEquals("20240401083000", shadowOf(a).getResultIntent().getStringExtra("time"));
    }

    @Test
    public void logDetailAndBusinessTypeScreensOpen() {
        // The "new plan" action opens an empty log form in which the start-time row shows a
        // dialog.
        LogDetailActivity log = Robolectric.buildActivity(LogDetailActivity.class, new Intent().setAction("new plan")).setup().get();
        log.findViewById(R.id.rl_plan_detail_start_time).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ChooseBusinessApplyTypeActivity types = Robolectric.buildActivity(ChooseBusinessApplyTypeActivity.class).setup().get();
        // The type list must show exactly one row per entry of the applyType1 string array.
        assertEquals(types.getResources().getStringArray(R.array.applyType1).length,
                ((ListView) types.findViewById(R.id.lv_choose_company_size)).getAdapter().getCount());
    }
}
