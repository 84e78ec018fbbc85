/*
 * Drives the CRM schedule screens under Robolectric: the month calendar, the day list, creating,
 * editing, following, and the importance and reminder choice lists. Each test signs in as user
 * 2001 through the Backend rule, builds a screen from an Intent or reaches it from MainActivity,
 * then acts on its views. Loading and saving finish asynchronously, so the tests poll with
 * Backend.waitFor before asserting. Results are read from screen text, from the next started
 * Intent, or from rows in backend.server.store(). ContractTest helpers move to the next started
 * screen, pick a customer and type into fields.
 */
package com.pelrerex.xyd.crm;

import static com.pelrerex.xyd.crm.ContractTest.next;
import static com.pelrerex.xyd.crm.ContractTest.pickCustomer;
import static com.pelrerex.xyd.crm.ContractTest.text;
import static com.pelrerex.xyd.crm.ContractTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.pelrerex.xyd.Backend;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.MainActivity;
import com.pelrerex.xyd.activity.crm.schedule.ScheduleDetailActivity;
import com.pelrerex.xyd.activity.crm.schedule.ScheduleListActivity;
import com.pelrerex.xyd.activity.crm.schedule.ScheduleProgramActivity;
import com.pelrerex.xyd.activity.crm.schedule.SetImportantLevelActivity;
import com.pelrerex.xyd.activity.crm.schedule.SetRemindTimeActivity;
import com.pelrerex.xyd.ui.component.KCalendar;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** CRM schedules (seeded 7301 of user 2001, due 2030-01-15 17:00, participant 2002). */
@RunWith(RobolectricTestRunner.class)
public class ScheduleCrmTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own Backend
     * rule; every test here calls signIn before building its first screen.
     */
    @Rule public Backend backend = new Backend();

    /**
     * Scans the calendar's rows from index 1, so row 0 is never searched, and casts every cell to
     * TextView. The first cell whose text equals number is returned, in row order. If no cell
     * matches it returns null, and the callers' getBackground() call then throws.
     */
    private static View day(KCalendar calendar, String number) {
        for (int r = 1; r < calendar.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) calendar.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++)
                if (((TextView) row.getChildAt(c)).getText().toString().equals(number))
                    return row.getChildAt(c);
        }
        return null;
    }

    /** A time as the date picker writes it, days from today. */
    private static String picked(int days, int hour) {
        // Builds a time relative to the device clock, so the same call gives a future time for
        // positive days and a past one for negative days on any run date.
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls the month and year over, so adding 1 on the last day of a month moves
        // to the 1st of the next month.
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        // Seconds are left as they are, but the pattern has no seconds field, so picked(1, 18)
        // always formats as tomorrow with 18时00分.
        c.set(Calendar.MINUTE, 0);
        return new SimpleDateFormat("yyyy年MM月dd日 HH时mm分").format(c.getTime());
    }

    /**
     * Opens seeded schedule 7301 with the given action and "type" extra, which may be null. It
     * returns only after the customer-name field shows the seeded customer, so later assertions
     * read loaded data rather than empty fields.
     */
    private ScheduleDetailActivity detail(String action, String type) {
        backend.signIn(2001);
        Intent intent = new Intent().setAction(action).putExtra("id", 7301L).putExtra("type", type);
        ScheduleDetailActivity detail = Robolectric.buildActivity(ScheduleDetailActivity.class, intent).setup().get();
        assertTrue(Backend.waitFor(() -> text(detail, R.id.task_custom_name).equals("杭州云帆贸易有限公司")));
        return detail;
    }

    @Test
    public void calendarMarksDaysWithSchedulesAndOpensTheDay() {
        backend.signIn(2001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imgbtn_calendar_manager).performClick();
        ScheduleProgramActivity program = next(main, ScheduleProgramActivity.class);
        KCalendar calendar = program.findViewById(R.id.popupwindow_calendar);
        // Jumps to the seeded schedule's month, so the day marks below come from the server's
        // answer for that month.
        calendar.showCalendar(2030, 1);
        // Only the seeded due day should get a background once the month's schedules arrive. The
        // day before it keeps none, which shows that marking is per day.
        assertTrue(Backend.waitFor(() -> day(calendar, "15").getBackground() != null));
        assertNull(day(calendar, "14").getBackground());
        day(calendar, "15").performClick();
        // Clicking a marked day passes that day to the list screen as a "yyyy-MM-dd" string in the
        // "date" extra.
        assertEquals("2030-01-15", next(program, ScheduleListActivity.class).getIntent().getStringExtra("date"));
    }

    @Test
    public void dayListShowsTheDaysSchedulesAndOpensOne() {
        backend.signIn(2001);
        ScheduleListActivity list = Robolectric.buildActivity(ScheduleListActivity.class,
                new Intent().putExtra("date", "2030-01-15")).setup().get();
        ListView lv = list.findViewById(R.id.lv_schedule);
        assertTrue(Backend.waitFor(() -> lv.getAdapter() != null));
        // Position 1 of the adapter holds the seeded schedule's row.
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("云帆贸易", ((TextView) row.findViewById(R.id.task_des)).getText().toString());
        assertEquals("未跟踪", ((TextView) row.findViewById(R.id.task_follow)).getText().toString());
        assertEquals("新建", text(list, R.id.title_tv_right));
        // Tapping a row starts the detail screen with the same "item detail" action and id extra
        // that detail() uses for editing.
        lv.performItemClick(row, 1, 1);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("item detail", open.getAction());
        assertEquals(7301L, open.getLongExtra("id", 0));
    }

    @Test
    public void createFromQuickBoardWithImportanceReminderAndParticipants() {
        backend.signIn(2001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imgbtn_quick_way).performClick();
        main.findViewById(R.id.btn_create_schedule).performClick();
        ScheduleDetailActivity detail = next(main, ScheduleDetailActivity.class);
        pickCustomer(detail, "7001", "杭州云帆贸易有限公司");
        type(detail, R.id.task_detail_time, picked(1, 18));
        type(detail, R.id.task_remind_time, picked(1, 9));

        detail.findViewById(R.id.rl_task_import).performClick();
        // peekNextStartedActivity leaves the Intent queued, so next() can still build the level
        // screen from it while the test keeps it to pass back the result.
        Intent asked = shadowOf(detail).peekNextStartedActivity();
        SetImportantLevelActivity level = next(detail, SetImportantLevelActivity.class);
        ListView levels = level.findViewById(R.id.lv_choose_company_size);
        levels.performItemClick(null, 1, 1);
        // Robolectric does not hand one activity's result to another, so the level screen's result
        // code and Intent are forwarded to the detail screen by hand.
        shadowOf(detail).receiveResult(asked, shadowOf(level).getResultCode(), shadowOf(level).getResultIntent());
        assertEquals("重要", text(detail, R.id.task_import));

        detail.findViewById(R.id.rl_task_participants).performClick();
        // The participant picker is never built; its answer, with one id and one matching display
        // name in parallel lists, is delivered straight to the detail screen.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("atPersons", new ArrayList<>(List.of("2002"))).putExtra("atPersonNames", new ArrayList<>(List.of("李娜"))));
        type(detail, R.id.et_schedule_detail_input, "上门拜访");
        detail.findViewById(R.id.title_tv_right).performClick();
        assertTrue(Backend.waitFor(detail::isFinishing));
        JsonObject saved = backend.server.store().where("crmSchedules", "taskDescription", "上门拜访").get(0);
        assertTrue(saved.get("isImportant").getAsBoolean());
        assertEquals("2002", saved.get("participant").getAsString());
        // The store keeps the reminder in a compact form. Converting it back must give exactly the
        // text typed at picked(1, 9), so saving must keep the hour and the minutes.
        assertEquals(picked(1, 9), com.pelrerex.xyd.utils.ChineseDateParser.compactToChineseDateTime(saved.get("remindTime").getAsString()));
    }

    @Test
    public void createRefusesMissingCustomerAndPastDeadline() {
        backend.signIn(2001);
        // The "dayEndTime" extra is a compact yyyyMMddHHmmss timestamp; the screen starts with no
        // customer chosen.
        ScheduleDetailActivity detail = Robolectric.buildActivity(ScheduleDetailActivity.class,
                new Intent().setAction("new schedule").putExtra("dayEndTime", "20300115235959")).setup().get();
        detail.findViewById(R.id.title_tv_right).performClick();
        assertEquals("请选择客户", Backend.toast());
        pickCustomer(detail, "7001", "杭州云帆贸易有限公司");
        type(detail, R.id.task_detail_time, picked(-1, 10));
        detail.findViewById(R.id.title_tv_right).performClick();
        assertEquals("截止时间不能早于当前时间", Backend.toast());
        // The table still holds only the seeded schedule, so neither refused save wrote a row.
        assertEquals(1, backend.server.store().table("crmSchedules").size());
    }

    @Test
    public void detailIsEdited() { // its record button: FollowUpTest.writeFromAScheduleTracksItAndAddsTheNextOne
        ScheduleDetailActivity detail = detail("item detail", null);
        assertEquals("李娜", text(detail, R.id.task_participants));
        // In the "item detail" action the title button reads as save rather than as create or
        // follow.
        assertEquals("保存", text(detail, R.id.title_tv_right));
        type(detail, R.id.et_schedule_detail_input, "改为电话回访");
        detail.findViewById(R.id.title_tv_right).performClick();
        assertTrue(Backend.waitFor(detail::isFinishing));
        assertEquals("改为电话回访", backend.server.store().byId("crmSchedules", 7301).get("taskDescription").getAsString());
        // The participant comes from the loaded record. It is saved again without being picked in
        // this session.
        assertEquals("2002", backend.server.store().byId("crmSchedules", 7301).get("participant").getAsString()); // shown, not re-picked
    }

    @Test
    public void messageDetailFollowsAndUnfollows() {
        // A "message detail" opening with type "followSchedule" turns the title button into a
        // follow toggle.
        ScheduleDetailActivity detail = detail("message detail", "followSchedule");
        assertEquals("关注", text(detail, R.id.title_tv_right));
        detail.findViewById(R.id.title_tv_right).performClick();
        // The wait also requires the button to be enabled again, so the second click lands only
        // after the first request has finished.
        assertTrue(Backend.waitFor(() -> backend.server.store().where("follows", "sourceId", "7301").size() == 1
                && detail.findViewById(R.id.title_tv_right).isEnabled()));
        detail.findViewById(R.id.title_tv_right).performClick();
        assertTrue(Backend.waitFor(() -> backend.server.store().where("follows", "sourceId", "7301").isEmpty()));
    }

    @Test
    public void remindListReturnsTheChosenTime() {
        backend.signIn(2001);
        // The current choice is passed in the "remindTime" extra.
        SetRemindTimeActivity remind = Robolectric.buildActivity(SetRemindTimeActivity.class,
                new Intent().putExtra("remindTime", "提前1天")).setup().get();
        ((ListView) remind.findViewById(R.id.lv_choose_company_size)).performItemClick(null, 3, 3);
        // Choosing position 3 sets RESULT_OK, returns that row's label in the same "remindTime"
        // extra, and finishes at once.
        assertEquals(Activity.RESULT_OK, shadowOf(remind).getResultCode());
        assertEquals("提前15分钟", shadowOf(remind).getResultIntent().getStringExtra("remindTime"));
        assertTrue(remind.isFinishing());
    }
}
