/*
 * Robolectric tests that drive the application and approval screens by clicking real views and
 * polling with Backend.waitFor until the asynchronous answers show up on screen. The Backend
 * rule's server store is read to check what each action saved, and written to directly to seed
 * extra rows. backend.signIn switches the acting user: 2002 applies, 2001 approves first, and 2003
 * is chosen as the next approver or countersigner. Most tests start from applyFromList, which
 * creates one application and keeps the list activity in a field for later filtering. openStep
 * then finds the approver's open audit step to open or follow.
 */
package com.pelrerex.xyd.workdesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelrerex.xyd.Backend;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.schedule.AttendListActivity;
import com.pelrerex.xyd.activity.schedule.ExamineDetailActivity;
import com.pelrerex.xyd.activity.schedule.ExamineListActivity;
import com.pelrerex.xyd.activity.schedule.MessageListActivity;
import com.pelrerex.xyd.activity.workdesk.ApplyDetailActivity;
import com.pelrerex.xyd.activity.workdesk.ApplyListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/** Applications (工作台 → 申请) and approvals (待办 → 审批) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApplyJobsTest {
    /**
     * JUnit builds a new test instance for each test method, so each test has its own Backend rule
     * object, reached for signIn, toast, waitFor and the store.
     */
    @Rule public Backend backend = new Backend();

    /**
     * Shifts now by plus whole days (86400000 ms each; the long literal keeps plus * 86400000L
     * from overflowing int), formats it with the date pattern and its trailing space, then appends
     * the hour text. For example, day(1, "09时00分") is tomorrow's date followed by 09时00分, the text
     * form the date fields of the form hold.
     */
    private static String day(int plus, String hour) {
        return new SimpleDateFormat("yyyy年MM月dd日 ").format(new Date(System.currentTimeMillis() + plus * 86400000L)) + hour;
    }

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    private static TextView text(Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    /** The applications of 2002, who applies in these tests (the seed holds one of 2001's). */
    private List<JsonObject> applications() {
        // The store's where keeps the rows whose field equals the value, so the count and get(0)
        // in the tests only see applications that 2002 filed or that were seeded with a copied
        // 2002 row.
        return backend.server.store().where("applications", "_userId", 2002);
    }

    /** Fills the new-application form as its pickers return, then submits. */
    private ApplyDetailActivity fillAndSubmit(Intent intent, String approver) {
        // setup() takes the activity through create, start and resume before the form is touched.
        return fillAndSubmit(Robolectric.buildActivity(ApplyDetailActivity.class, intent).setup().get(), approver);
    }

    /**
     * Each picker is handled the same way: the click starts an activity, getNextStartedActivity
     * takes its intent off the queue, and receiveResult hands a RESULT_OK answer back to the form.
     * A click must be answered before the next one, or the wrong intent would be paired with the
     * result. The typeid "2" here is what applyFromList later expects as typeCode.
     */
    private ApplyDetailActivity fillAndSubmit(ApplyDetailActivity a, String approver) {
        a.findViewById(R.id.rl_apply_choose_type).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("type", "病假").putExtra("typeid", "2"));
        a.findViewById(R.id.rl_approve_man).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("atPersons", new ArrayList<>(Arrays.asList(approver)))
                .putStringArrayListExtra("atPersonNames", new ArrayList<>(Arrays.asList("name"))));
        // The two dates are typed straight into their fields, tomorrow at 09:00 and the day after
        // at 10:00, without going through a date picker.
        text(a, R.id.apply_startDateTime).setText(day(1, "09时00分"));
        text(a, R.id.apply_endDateTime).setText(day(2, "10时00分"));
        text(a, R.id.edt_word).setText("感冒发烧");
        // On this form the title bar's right button submits.
        a.findViewById(R.id.title_tv_right).performClick();
        return a;
    }

    /**
     * Set by applyFromList and reused by myApplicationsFilterByTypeAndStartDay to open the filter
     * from the same list; it stays null in tests that never call applyFromList.
     */
    private ApplyListActivity list;

    /** 2002 applies from the list's 新建 and the list shows it; returns the application's id. */
    private long applyFromList() {
        // The list shows the signed-in user's applications, so signing in as 2002 first makes the
        // new row appear there.
        backend.signIn(2002);
        list = Robolectric.buildActivity(ApplyListActivity.class,
                new Intent().setAction("apply list")).setup().get();
        // The first page must be in before the new one is asked for: both answers go to one listener slot.
        assertTrue(Backend.waitFor(() -> list.findViewById(R.id.apply_list_frag_loading) != null && !((android.view.ViewGroup) ((android.view.ViewGroup)
                list.findViewById(R.id.apply_list_frag_loading)).getChildAt(0)).getChildAt(0).isShown()));
        // On the list the same title-bar button opens a new LeaveApply form instead of submitting.
        list.findViewById(R.id.title_tv_right).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("LeaveApply", next.getStringExtra("item"));
        // Passing the started intent on keeps the item extra that the list put in it.
        ApplyDetailActivity a = fillAndSubmit(next, "2001");
        // The form finishes only after a successful submit, so waiting for isFinishing also waits
        // for the server's answer.
        assertTrue(Backend.waitFor(a::isFinishing));
        // These tests count two rows beside the data rows in each list (one application gives more
        // than 2, one message or follow gives exactly 3), so a count above 2 means the new
        // application is shown.
        assertTrue(Backend.waitFor(() -> ((android.widget.ListView) list.findViewById(R.id.lv_apply_list)).getAdapter() != null
                && ((android.widget.ListView) list.findViewById(R.id.lv_apply_list)).getAdapter().getCount() > 2));
        // The expected length of 2 belongs to the span from tomorrow 09:00 to the day after at
        // 10:00 that fillAndSubmit typed in.
        JsonObject app = applications().get(0);
        assertEquals("2", app.get("typeCode").getAsString());
        assertEquals(2, app.get("length").getAsLong());
        // Callers pass this id to detail(), or look up the audits and follows that belong to it.
        return app.get("id").getAsLong();
    }

    /**
     * Checks that the approver's list gets the new row and that its row at position 1 opens the
     * approval screen in the pending state. The id check makes sure the application the approver
     * sees is the one 2002 just filed.
     */
    @Test
    public void createFromListShowsInListAndApproverGetsIt() {
        long id = applyFromList();
        backend.signIn(2001);
        ExamineListActivity list = Robolectric.buildActivity(ExamineListActivity.class).setup().get();
        assertTrue(Backend.waitFor(() -> list.findViewById(R.id.lv_apply_list) != null
                && ((android.widget.ListView) list.findViewById(R.id.lv_apply_list)).getCount() > 2));
        assertEquals(id, applications().get(0).get("id").getAsLong());
        android.widget.ListView lv = list.findViewById(R.id.lv_apply_list);
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        ExamineDetailActivity e = Robolectric.buildActivity(ExamineDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(Backend.waitFor(() -> "待审批".equals(text(e, R.id.tv_apply_status).getText().toString())));
    }

    /**
     * The quick-way board's apply button opens a form whose category list comes from the home
     * config that MainActivity loads into the application singleton. That is why the test waits
     * for getConfigTypeList before clicking. Picking position 0 is expected to store the
     * LeaveApply dictCode.
     */
    @Test
    public void quickBoardApplicationTakesItsCategoryFromTheHomeConfig() {
        backend.signIn(2002);
        com.pelrerex.xyd.activity.MainActivity main = Robolectric.buildActivity(com.pelrerex.xyd.activity.MainActivity.class).setup().get();
        assertTrue(Backend.waitFor(() -> com.pelrerex.xyd.base.XiaoYiDaApplication.getInstance().getConfigTypeList() != null));
        main.findViewById(R.id.imgbtn_quick_way).performClick();
        main.findViewById(R.id.btn_fill_apply).performClick();
        ApplyDetailActivity a = Robolectric.buildActivity(ApplyDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        a.findViewById(R.id.rl_choose_apply_type).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Arrays.asList("请假", "出差"), pick.getStringArrayListExtra("typelist"));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("type", "请假").putExtra("pos", 0));
        fillAndSubmit(a, "2001");
        assertTrue(Backend.waitFor(a::isFinishing));
        assertEquals("LeaveApply", applications().get(0).get("dictCode").getAsString());
    }

    /**
     * Submitting a form opened with the form_main action and no type chosen must show the
     * type_cannot_be_empty toast at once and leave the store with no 2002 application.
     */
    @Test
    public void missingTypeIsRefused() {
        backend.signIn(2002);
        ApplyDetailActivity a = Robolectric.buildActivity(ApplyDetailActivity.class,
                new Intent().setAction("form_main")).setup().get();
        a.findViewById(R.id.title_tv_right).performClick();
        assertEquals(a.getString(R.string.type_cannot_be_empty), Backend.toast());
        assertTrue(applications().isEmpty());
    }

    /**
     * Opens an existing application by id; the action picks the mode the tests check: item detail
     * (editable, cancellable), attend detail or message detail.
     */
    private ApplyDetailActivity detail(long id, String action) {
        return Robolectric.buildActivity(ApplyDetailActivity.class, new Intent().setAction(action)
                .putExtra("id", id).putExtra("item", "LeaveApply")).setup().get();
    }

    /**
     * Saving from item detail writes the edited text to appIllustration, and the cancel button
     * sets stateValue. A fresh detail screen is built after each step, so each check reads the
     * application back from the server rather than from the previous screen. Opened as attend
     * detail after cancelling, the cancel button is no longer shown.
     */
    @Test
    public void editThenCancelPendingApplication() {
        long id = applyFromList();
        ApplyDetailActivity a = detail(id, "item detail");
        assertTrue(Backend.waitFor(() -> "感冒发烧".equals(text(a, R.id.edt_word).getText().toString())));
        assertEquals("待审批", text(a, R.id.tv_apply_status).getText().toString());
        text(a, R.id.edt_word).setText("改为两天");
        a.findViewById(R.id.title_tv_right).performClick();
        assertTrue(Backend.waitFor(a::isFinishing));
        assertEquals("改为两天", applications().get(0).get("appIllustration").getAsString());

        ApplyDetailActivity b = detail(id, "item detail");
        assertTrue(Backend.waitFor(() -> "改为两天".equals(text(b, R.id.edt_word).getText().toString())));
        b.findViewById(R.id.apply_cancel_btn).performClick();
        assertTrue(Backend.waitFor(b::isFinishing));
        assertEquals("已取消", applications().get(0).get("stateValue").getAsString());

        ApplyDetailActivity c = detail(id, "attend detail");
        assertTrue(Backend.waitFor(() -> "已取消".equals(text(c, R.id.tv_apply_status).getText().toString())));
        assertFalse(c.findViewById(R.id.apply_cancel_btn).isShown());
    }

    /**
     * In message detail mode the title-bar button follows the application, and the follow is
     * stored with sourceId equal to the application id.
     */
    @Test
    public void followFromMessageDetail() {
        long id = applyFromList();
        ApplyDetailActivity a = detail(id, "message detail");
        assertTrue(Backend.waitFor(() -> "待审批".equals(text(a, R.id.tv_apply_status).getText().toString())));
        a.findViewById(R.id.title_tv_right).performClick();
        assertTrue(Backend.waitFor(() -> backend.server.store().where("follows", "sourceId", id).size() == 1));
    }

    /**
     * Takes an audit step id, not an application id; openStep supplies it.
     */
    private ExamineDetailActivity examine(long step) {
        return Robolectric.buildActivity(ExamineDetailActivity.class, new Intent()
                .putExtra("id", step).putExtra("item", "LeaveApply")).setup().get();
    }

    /**
     * Returns the first step, in store order, assigned to personId whose isFinish is false.
     * Failing with AssertionError names the person instead of a bare index or null error later.
     */
    private long openStep(long personId) {
        for (JsonObject s : backend.server.store().where("audits", "auditPersonId", personId))
            if (!s.get("isFinish").getAsBoolean()) return s.get("id").getAsLong();
        throw new AssertionError("no open step for " + personId);
    }

    /**
     * The approver's follow is keyed by the audit step id, not by the application id as in
     * followFromMessageDetail. The first list is finished and a second one built, so the attend
     * icon is checked on rows loaded afresh. In the followed-items screen the application tab adds
     * a second child fragment, and its row opens ExamineDetailActivity with the step id.
     */
    @Test
    public void approverFollowsFromTheListAndOpensItFromFollowedApplications() {
        applyFromList();
        backend.signIn(2001);
        long step = openStep(2001);
        android.widget.ListView lv = examineList();
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.ll_apply_attend).performClick();
        assertTrue(Backend.waitFor(() -> backend.server.store().where("follows", "sourceId", step).size() == 1));
        ((Activity) lv.getContext()).finish();
        android.widget.ListView again = examineList();
        assertEquals(R.drawable.attend, shadowOf(((android.widget.ImageView) again.getAdapter().getView(1, null, again)
                .findViewById(R.id.iv_apply_attend)).getDrawable()).getCreatedFromResId());
        AttendListActivity a = Robolectric.buildActivity(AttendListActivity.class).setup().get();
        a.findViewById(R.id.tv_apply).performClick();
        android.view.ViewGroup container = a.findViewById(R.id.message_fragment_container);
        assertTrue(Backend.waitFor(() -> container.getChildCount() == 2
                && ((android.widget.ListView) container.getChildAt(1).findViewById(R.id.lv_instruct)).getCount() == 3));
        android.widget.ListView followed = container.getChildAt(1).findViewById(R.id.lv_instruct);
        android.view.View row = followed.getAdapter().getView(1, null, followed);
        assertEquals("病假", ((TextView) row.findViewById(R.id.tv_apply_type)).getText().toString());
        followed.performItemClick(row, 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ExamineDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(step, next.getLongExtra("id", 0));
    }

    /**
     * Builds a new approval list for the signed-in user and returns its ListView once at least one
     * data row is in.
     */
    private android.widget.ListView examineList() {
        ExamineListActivity list = Robolectric.buildActivity(ExamineListActivity.class).setup().get();
        assertTrue(Backend.waitFor(() -> list.findViewById(R.id.lv_apply_list) != null
                && ((android.widget.ListView) list.findViewById(R.id.lv_apply_list)).getCount() > 2));
        return list.findViewById(R.id.lv_apply_list);
    }

    /**
     * Opened from a message, the approval screen shows its title-bar follow button, and clicking
     * it stores one follow keyed by the step id.
     */
    @Test
    public void approverFollowsFromTheMessageDetail() {
        applyFromList();
        backend.signIn(2001);
        long step = openStep(2001);
        ExamineDetailActivity e = Robolectric.buildActivity(ExamineDetailActivity.class, new Intent()
                .setAction("message detail").putExtra("id", step)).setup().get();
        assertTrue(Backend.waitFor(() -> "待审批".equals(text(e, R.id.tv_apply_status).getText().toString())));
        android.view.View follow = e.findViewById(R.id.title_tv_right);
        assertEquals(android.view.View.VISIBLE, follow.getVisibility());
        follow.performClick();
        assertTrue(Backend.waitFor(() -> backend.server.store().where("follows", "sourceId", step).size() == 1));
    }

    /**
     * The message list is a pager, so page 2's fragment is taken from the pager adapter to reach
     * its list. Clicking the single message row must mark it _done in the store and open the
     * approval screen for the open step. The lambda rereads _done from the stored object on each
     * poll.
     */
    @Test
    public void approverReadsTheNewApplicationsMessageAndOpensIt() {
        applyFromList();
        backend.signIn(2001);
        long step = openStep(2001);
        MessageListActivity m = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = m.findViewById(R.id.schedule_message_pager_noteContent);
        android.widget.ListView lv = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView().findViewById(R.id.lv_message);
        assertTrue(Backend.waitFor(() -> lv.getAdapter() != null && lv.getCount() == 3));
        android.view.View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("李娜的病假申请等待您审批", ((TextView) row.findViewById(R.id.message_content)).getText().toString());
        lv.performItemClick(row, 1, 1);
        JsonObject message = backend.server.store().where("messages", "_userId", 2001).get(0);
        assertTrue(Backend.waitFor(() -> message.get("_done").getAsBoolean()));
        ExamineDetailActivity e = Robolectric.buildActivity(ExamineDetailActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        assertEquals(step, e.getIntent().getLongExtra("id", 0));
        assertTrue(Backend.waitFor(() -> "待审批".equals(text(e, R.id.tv_apply_status).getText().toString())));
    }

    /**
     * 2001 agrees and passes the application to 2003, which moves stateValue to 审批中. 2003 then
     * rejects with relay_unagree, which must send the applicant a message with the expected text.
     * The applicant's detail then shows the 不同意 state and two examine records, one for each
     * finished step.
     */
    @Test
    public void approveToNextThenRejectShowsRecordsToApplicant() {
        long id = applyFromList();
        backend.signIn(2001);
        ExamineDetailActivity e = examine(openStep(2001));
        assertTrue(Backend.waitFor(() -> "待审批".equals(text(e, R.id.tv_apply_status).getText().toString())));
        e.findViewById(R.id.choose_next_audit).performClick();
        shadowOf(e).receiveResult(shadowOf(e).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("atPersons", new ArrayList<>(Arrays.asList("2003")))
                .putStringArrayListExtra("atPersonNames", new ArrayList<>(Arrays.asList("王强"))));
        e.findViewById(R.id.title_tv_right).performClick();
        assertTrue(Backend.waitFor(e::isFinishing));
        assertEquals("审批中", applications().get(0).get("stateValue").getAsString());

        backend.signIn(2003);
        ExamineDetailActivity f = examine(openStep(2003));
        assertTrue(Backend.waitFor(() -> "审批中".equals(text(f, R.id.tv_apply_status).getText().toString())));
        f.findViewById(R.id.relay_unagree).performClick();
        f.findViewById(R.id.title_tv_right).performClick();
        assertTrue(Backend.waitFor(f::isFinishing));
        assertEquals(2002, backend.server.store().where("messages", "msgContent", "王强审批了您的病假申请：不同意").get(0).get("_userId").getAsLong());

        backend.signIn(2002);
        ApplyDetailActivity a = detail(id, "item detail");
        assertTrue(Backend.waitFor(() -> "不同意".equals(text(a, R.id.tv_apply_status).getText().toString())));
        assertEquals(2, ((android.view.ViewGroup) a.findViewById(R.id.lin_examine_records)).getChildCount());
    }

    /**
     * relay_agree_and_end approves without choosing a next approver, so one submit sets the
     * application to 同意.
     */
    @Test
    public void agreeAndEndApprovesAtOnce() {
        applyFromList();
        backend.signIn(2001);
        ExamineDetailActivity e = examine(openStep(2001));
        assertTrue(Backend.waitFor(() -> "待审批".equals(text(e, R.id.tv_apply_status).getText().toString())));
        e.findViewById(R.id.relay_agree_and_end).performClick();
        e.findViewById(R.id.title_tv_right).performClick();
        assertTrue(Backend.waitFor(e::isFinishing));
        assertEquals("同意", applications().get(0).get("stateValue").getAsString());
    }

    /**
     * Countersigning opens a step for 2003 whose isAudit is false, and the application moves to
     * 审批中. openStep(2003) finds that step because it is not finished yet.
     */
    @Test
    public void countersignAsksTheChosenPerson() {
        applyFromList();
        backend.signIn(2001);
        ExamineDetailActivity e = examine(openStep(2001));
        assertTrue(Backend.waitFor(() -> "待审批".equals(text(e, R.id.tv_apply_status).getText().toString())));
        e.findViewById(R.id.rl_choose_countersign).performClick();
        shadowOf(e).receiveResult(shadowOf(e).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("atPersons", new ArrayList<>(Arrays.asList("2003")))
                .putStringArrayListExtra("atPersonNames", new ArrayList<>(Arrays.asList("王强"))));
        e.findViewById(R.id.title_tv_right).performClick();
        assertTrue(Backend.waitFor(e::isFinishing));
        assertFalse(backend.server.store().byId("audits", openStep(2003)).get("isAudit").getAsBoolean());
        assertEquals("审批中", applications().get(0).get("stateValue").getAsString());
    }

    /**
     * Seeds a second application for 2001 by copying 2002's row as agreed and copying its audit
     * step to point at the new id, which insert returns. The list then counts 4 (two data rows).
     * Choosing 同意 in the filter grid and passing the screen's result back to the list must leave 3
     * rows, the agreed copy alone. The index scan assumes 同意 is one of the grid's items.
     */
    @Test
    public void approvalListFiltersByState() {
        long id = applyFromList();
        JsonObject done = applications().get(0).deepCopy();
        done.addProperty("stateCode", "agree");
        done.addProperty("stateValue", "同意");
        JsonObject step = backend.server.store().where("audits", "applicationId", id).get(0).deepCopy();
        step.add("applicationId", backend.server.store().insert("applications", done).get("id"));
        backend.server.store().insert("audits", step);
        backend.signIn(2001);
        ExamineListActivity list = Robolectric.buildActivity(ExamineListActivity.class).setup().get();
        assertTrue(Backend.waitFor(() -> list.findViewById(R.id.lv_apply_list) != null
                && ((android.widget.ListView) list.findViewById(R.id.lv_apply_list)).getCount() == 4));
        list.findViewById(R.id.ll_apply_screen).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(com.pelrerex.xyd.activity.workdesk.ApplyScreenActivity.class, next).setup().get();
        android.widget.GridView grid = screen.findViewById(R.id.gv_apply);
        assertTrue(Backend.waitFor(() -> grid.getAdapter() != null));
        int agree = 0;
        while (!"同意".equals(grid.getAdapter().getItem(agree))) agree++;
        grid.getAdapter().getView(agree, null, grid).findViewById(R.id.tv_essay_grid_item).performClick();
        screen.findViewById(R.id.apply_screen_btn).performClick();
        shadowOf(list).receiveResult(next, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertTrue(Backend.waitFor(() -> ((android.widget.ListView) list.findViewById(R.id.lv_apply_list)).getCount() == 3));
    }

    /**
     * Plain agree needs a next approver: the submit is refused with a toast and the application
     * stays 待审批.
     */
    @Test
    public void agreeWithoutNextApproverIsRefused() {
        applyFromList();
        backend.signIn(2001);
        ExamineDetailActivity e = examine(openStep(2001));
        assertTrue(Backend.waitFor(() -> "待审批".equals(text(e, R.id.tv_apply_status).getText().toString())));
        e.findViewById(R.id.relay_agree).performClick();
        e.findViewById(R.id.title_tv_right).performClick();
        assertEquals("请选择下一审批人", Backend.toast());
        assertEquals("待审批", applications().get(0).get("stateValue").getAsString());
    }

    /**
     * Adds two 事假 copies of 2002's application, one with a 2020 createTime, then filters the kept
     * list by type and by the day the day screen confirms. Only one 事假 row must remain, so the
     * start-day filter is what drops the 2020 copy. Each chooser's result intent is handed back by
     * hand, from the type and day screens to the filter screen, then from the filter screen to the
     * list.
     */
    @Test
    public void myApplicationsFilterByTypeAndStartDay() {
        applyFromList();
        JsonObject other = applications().get(0).deepCopy();
        other.addProperty("typeCode", "1");
        other.addProperty("typeValue", "事假");
        JsonObject old = other.deepCopy();
        old.addProperty("createTime", "20200101090000");
        backend.server.store().insert("applications", other);
        backend.server.store().insert("applications", old);
        list.findViewById(R.id.ll_apply_screen).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(com.pelrerex.xyd.activity.workdesk.ApplyScreenActivity.class, next).setup().get();
        assertTrue(Backend.waitFor(() -> ((android.widget.GridView) screen.findViewById(R.id.gv_apply)).getAdapter() != null));
        screen.findViewById(R.id.rl_apply_screen_type).performClick();
        Intent pickType = shadowOf(screen).getNextStartedActivity();
        Activity types = Robolectric.buildActivity(com.pelrerex.xyd.activity.workdesk.ApplyScreenTypeActivity.class, pickType).setup().get();
        android.widget.ListView lv = types.findViewById(R.id.lv_screen_option_common);
        assertTrue(Backend.waitFor(() -> lv.getAdapter() != null));
        lv.performItemClick(null, 0, 0); // 事假
        types.findViewById(R.id.screen_title_tv_right).performClick();
        shadowOf(screen).receiveResult(pickType, Activity.RESULT_OK, shadowOf(types).getResultIntent());
        assertEquals("事假", text(screen, R.id.tv_apply_screen_type).getText().toString());
        screen.findViewById(R.id.rl_apply_screen_start_time).performClick();
        Intent pickDay = shadowOf(screen).getNextStartedActivity();
        Activity day = Robolectric.buildActivity(com.pelrerex.xyd.activity.workdesk.ApplyScreenTimeActivity.class, pickDay).setup().get();
        day.findViewById(R.id.apply_screen_time_btn).performClick();
        shadowOf(screen).receiveResult(pickDay, Activity.RESULT_OK, shadowOf(day).getResultIntent());
        screen.findViewById(R.id.apply_screen_btn).performClick();
        shadowOf(list).receiveResult(next, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        android.widget.ListView rows = list.findViewById(R.id.lv_apply_list);
        assertTrue(Backend.waitFor(() -> rows.getCount() == 3
                && "事假".equals(((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_apply_type)).getText().toString())));
    }
    /**
     * Checks that the filter screen remembers its choice. The first round finds 待审批 unchecked and
     * checks it; the second round, opened from the same list, must show it checked. pending keeps
     * its index across rounds, so the second scan starts where the first stopped.
     */
    @Test
    public void myApplicationsFilterShowsTheCheckedStateWhenOpenedAgain() {
        backend.signIn(2001);
        ApplyListActivity list = Robolectric.buildActivity(ApplyListActivity.class, new Intent().setAction("apply list")).setup().get();
        assertTrue(Backend.waitFor(() -> list.findViewById(R.id.lv_apply_list) != null
                && ((android.widget.ListView) list.findViewById(R.id.lv_apply_list)).getCount() > 2));
        int pending = 0;
        for (int round = 0; round < 2; round++) {
            list.findViewById(R.id.ll_apply_screen).performClick();
            Intent next = shadowOf(list).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(com.pelrerex.xyd.activity.workdesk.ApplyScreenActivity.class, next).setup().get();
            android.widget.GridView grid = screen.findViewById(R.id.gv_apply);
            assertTrue(Backend.waitFor(() -> grid.getAdapter() != null));
            while (!"待审批".equals(grid.getAdapter().getItem(pending))) pending++;
            android.widget.CompoundButton state = grid.getAdapter().getView(pending, null, grid).findViewById(R.id.tv_essay_grid_item);
            assertEquals(round == 1, state.isChecked());
            if (round == 0) state.performClick();
            screen.findViewById(R.id.apply_screen_btn).performClick();
            shadowOf(list).receiveResult(next, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        }
    }

    /**
     * Fifteen copied applications with audit steps give 2001 sixteen to approve. The first load
     * counts 17, that is 15 data rows plus two. Clicking the first child of the last row, position
     * 16, must load the next page, and the count reaching 18 shows the sixteenth row came in.
     */
    @Test
    public void approvalListLoadsTheNextPage() {
        long id = applyFromList();
        JsonObject step = backend.server.store().where("audits", "applicationId", id).get(0);
        for (int i = 0; i < 15; i++) {
            JsonObject copy = step.deepCopy();
            copy.add("applicationId", backend.server.store().insert("applications", applications().get(0).deepCopy()).get("id"));
            backend.server.store().insert("audits", copy);
        }
        backend.signIn(2001);
        ExamineListActivity list = Robolectric.buildActivity(ExamineListActivity.class).setup().get();
        assertTrue(Backend.waitFor(() -> list.findViewById(R.id.lv_apply_list) != null
                && ((android.widget.ListView) list.findViewById(R.id.lv_apply_list)).getCount() == 17));
        android.widget.ListView lv = list.findViewById(R.id.lv_apply_list);
        ((android.view.ViewGroup) lv.getAdapter().getView(16, null, lv)).getChildAt(0).performClick();
        assertTrue(Backend.waitFor(() -> lv.getCount() == 18));
    }

    /**
     * Both lists must come back with data rows after Backend.showsAfterAProcessRestore: the
     * applications list for 2001, whose seeded application exists, and the approval list for 2002.
     * The rows predicate is shared, and the test passes when it holds on each restored activity.
     */
    @Test
    public void applicationListsComeBackAfterAProcessRestore() {
        Predicate<Activity> rows = a -> a.findViewById(R.id.lv_apply_list) != null
                && ((android.widget.ListView) a.findViewById(R.id.lv_apply_list)).getCount() > 2;
        backend.signIn(2001);
        assertTrue(Backend.showsAfterAProcessRestore(ApplyListActivity.class, new Intent().setAction("apply list"), rows));
        backend.signIn(2002);
        assertTrue(Backend.showsAfterAProcessRestore(ExamineListActivity.class, new Intent(), rows));
    }
}
