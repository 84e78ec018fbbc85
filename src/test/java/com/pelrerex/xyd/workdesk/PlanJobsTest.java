/*
 * Exercises the plan hub, the plan detail editor and its type chooser through Robolectric against
 * the Backend rule, checking both screen text and the "plans" and "follows" rows in the server's
 * store. hub() builds the list screen and waits for both the type popup and the list's loading
 * cover, because a later list request depends on the first one finishing. Screens are chained by
 * taking each next started intent and building the target activity from it, with results handed
 * back through receiveResult. fillNewPlan serves the creation, validation and overwrite tests, and
 * livePlans narrows the store to one executant's current plans of a type.
 */
package com.pelrerex.xyd.workdesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import backend.Store;
import com.google.gson.JsonObject;
import com.pelrerex.xyd.Backend;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.workdesk.ChoosePlanTypeActivity;
import com.pelrerex.xyd.activity.workdesk.LeaderPlanAndInstructActivity;
import com.pelrerex.xyd.activity.workdesk.OriginalPlanDetailActivity;
import com.pelrerex.xyd.activity.workdesk.PlanDetailActivity;
import com.pelrerex.xyd.activity.workdesk.PlanScreenActivity;
import com.pelrerex.xyd.bean.ContactsMsg;
import com.pelrerex.xyd.db.ContactsMsgHelper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Plans from 工作台 -> LeaderPlanAndInstructActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlanJobsTest {
    /**
     * The same constants index two lists: the hub's popup directly (pickType(a, YEAR) clicks
     * position 3) and the chooser's three rows minus one (MONTH - 1 is row 1).
     */
    private static final int WEEK = 1, MONTH = 2, YEAR = 3;
    @Rule public Backend backend = new Backend();

    private LeaderPlanAndInstructActivity hub() {
        LeaderPlanAndInstructActivity a = Robolectric.buildActivity(LeaderPlanAndInstructActivity.class).setup().get();
        // The screen is ready only when the type popup has an adapter and the plan list has
        // finished its first load.
        assertTrue(Backend.waitFor(() -> popup(a).getAdapter() != null) && loaded(a));
        return a;
    }

    private static ListView popup(Activity a) {
        return a.findViewById(R.id.lv_choose_plan_type);
    }

    /** The list's loading cover is gone or shows its result (a second list request must wait for the first). */
    private static boolean loaded(Activity a) {
        ViewGroup lc = a.findViewById(R.id.leader_plan_loading);
        // Ready means the cover is hidden, or it is still shown but its first child's first child
        // is hidden; this waitFor is nested, so the outer caller receives its boolean.
        return Backend.waitFor(() -> lc.getVisibility() == View.GONE || ((ViewGroup) lc.getChildAt(0)).getChildAt(0).getVisibility() == View.GONE);
    }

    private static ListView plans(Activity a) {
        return a.findViewById(R.id.lv_plan);
    }

    /** Picks a type in the list's popup and waits for rows (or the empty text). */
    private static void pickType(Activity a, int position) {
        a.findViewById(R.id.ll_plan_type).performClick();
        // The position doubles as the item id; no row view is passed.
        popup(a).performItemClick(null, position, position);
    }

    private static String titles(Activity a) {
        assertTrue(loaded(a));
        StringBuilder sb = new StringBuilder();
        ListView lv = plans(a);
        // A null adapter produces an empty string, and items that are not PlanListItemInfo are
        // skipped, so "" means no plan rows.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            Object o = lv.getAdapter().getItem(i);
            if (o instanceof com.pelrerex.xyd.bean.PlanListItemInfo)
                sb.append(((com.pelrerex.xyd.bean.PlanListItemInfo) o).getTitle()).append(';');
        }
        return sb.toString();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent it = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(type, it).setup().get();
    }

    private static void subordinate(long id, String name, long leader) {
        ContactsMsg m = new ContactsMsg();
        m.setId(id);
        m.setName(name);
        // The mobile number is derived from the id: 2002 gives "13800000002".
        m.setMobile("1380000000" + (id - 2000));
        m.setLeaderid(String.valueOf(leader));
        m.setCompanyId("1001");
        ContactsMsgHelper.getInstance(RuntimeEnvironment.getApplication()).saveContact(m);
    }

    /** New plan from the hub: type through ChoosePlanTypeActivity, one KPI target, submit. */
    private PlanDetailActivity fillNewPlan(LeaderPlanAndInstructActivity hub, String kpi) {
        hub.findViewById(R.id.plan_instruct_title_tv_right).performClick();
        PlanDetailActivity d = next(hub, PlanDetailActivity.class);
        LinearLayout kpis = d.findViewById(R.id.kip_linear_KPI_ITEMS);
        // Waits until the KPI template has loaded two children; the first holds the edt_kpi_num
        // field filled in below.
        assertTrue(Backend.waitFor(() -> kpis.getChildCount() == 2));
        d.findViewById(R.id.rl_choose_plan_type).performClick();
        // The intent is peeked, not taken, so next() can still consume it while it is kept for
        // receiveResult.
        Intent pick = shadowOf(d).peekNextStartedActivityForResult().intent;
        ChoosePlanTypeActivity choose = next(d, ChoosePlanTypeActivity.class);
        ListView types = choose.findViewById(R.id.lv_choose_company_size);
        assertTrue(Backend.waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3));
        // MONTH - 1 is the chooser's zero-based month row.
        types.performItemClick(null, MONTH - 1, MONTH - 1);
        // Delivers the chooser's result intent back to the detail screen, as finishing the chooser
        // would.
        shadowOf(d).receiveResult(pick, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        ((EditText) kpis.getChildAt(0).findViewById(R.id.edt_kpi_num)).setText(kpi);
        ((EditText) d.findViewById(R.id.plan_edit)).setText("拜访新客户");
        // The submit is asynchronous; callers wait for the screen to finish or read the toast.
        d.findViewById(R.id.title_tv_right).performClick();
        return d;
    }

    private List<JsonObject> livePlans(long executant, String type) {
        List<JsonObject> out = backend.server.store().where("plans", "executant", executant);
        // Keeps only rows of the given type without a _history field, so the tests count current
        // plans alone.
        out.removeIf(p -> !type.equals(p.get("type").getAsString()) || p.has("_history"));
        return out;
    }

    @Test
    public void listsPlansByType() {
        backend.signIn(2001);
        LeaderPlanAndInstructActivity a = hub();
        assertEquals("周计划", ((TextView) a.findViewById(R.id.tv_plan_type)).getText().toString());
        // The seeded data holds a single year plan for user 2001, whose title is "2099年计划".
        pickType(a, YEAR);
        assertEquals("2099年计划;", titles(a));
    }

    @Test
    public void filtersBySubordinates() {
        backend.signIn(2001);
        subordinate(2002, "李娜", 2001);
        LeaderPlanAndInstructActivity a = hub();
        a.findViewById(R.id.ll_plan_screen).performClick();
        PlanScreenActivity s = next(a, PlanScreenActivity.class);
        s.findViewById(R.id.rl_under_plan).performClick();
        Intent chooser = shadowOf(s).getNextStartedActivity();
        Intent picked = new Intent().putStringArrayListExtra("atPersons", new ArrayList<>(Arrays.asList("2002")))
                .putStringArrayListExtra("atPersonNames", new ArrayList<>(Arrays.asList("李娜")));
        shadowOf(s).receiveResult(chooser, Activity.RESULT_OK, picked);
        // The check box is clicked before applying, and its state is checked again when the filter
        // screen is reopened.
        s.findViewById(R.id.plan_check_box).performClick();
        s.findViewById(R.id.plan_screen_btn).performClick();
        // Applying closes the filter screen and reloads the hub's list with the chosen
        // subordinate.
        assertTrue(s.isFinishing() && loaded(a));
        pickType(a, MONTH);
        // Under the filter the month list shows the subordinate's one plan and the year list shows
        // none.
        assertEquals("2025年1月计划;", titles(a));
        pickType(a, YEAR);
        assertEquals("", titles(a));
        a.findViewById(R.id.ll_plan_screen).performClick();
        PlanScreenActivity again = next(a, PlanScreenActivity.class);
        assertEquals("李娜", ((TextView) again.findViewById(R.id.tv_under_plan)).getText().toString());
        // On reopening, the chosen subordinate's name is restored but the check box is not.
        assertFalse(((CheckBox) again.findViewById(R.id.plan_check_box)).isChecked());
    }

    @Test
    public void createsPlanThatShowsInTheList() {
        backend.signIn(2001);
        LeaderPlanAndInstructActivity a = hub();
        PlanDetailActivity d = fillNewPlan(a, "12");
        // The screen finishes only after the server has accepted the plan.
        assertTrue(Backend.waitFor(d::isFinishing));
        assertEquals("提交成功", Backend.toast());
        JsonObject p = livePlans(2001, "month").get(0);
        assertEquals("拜访新客户", p.get("content").getAsString());
        assertEquals("12", p.getAsJsonArray("_kpis").get(0).getAsJsonObject().get("targetValue").getAsString());
        // After a new month plan, the hub is expected to show the month type with only that plan
        // listed.
        assertEquals("月计划", ((TextView) a.findViewById(R.id.tv_plan_type)).getText().toString());
        assertEquals(p.get("title").getAsString() + ";", titles(a));
    }

    @Test
    public void noCurrentWeekRowShowsAnotherPlansContent() {
        backend.signIn(2001);
        String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        for (String content : new String[] {"本周甲", "本周乙"}) {
            // Copies plan 6002 without its id so each insert adds a new row; both copies are week
            // plans covering only today, with titles equal to their content.
            JsonObject week = backend.server.store().byId("plans", 6002).deepCopy();
            week.remove("id");
            week.addProperty("type", "week");
            week.addProperty("title", content);
            week.addProperty("content", content);
            week.addProperty("beginTime", today + "000000");
            week.addProperty("endTime", today + "235959");
            backend.server.store().insert("plans", week);
        }
        ListView lv = plans(hub());
        // Every detail answer goes to the one pending listener, the last bound row's.
        assertFalse(Backend.waitFor(() -> {
            for (int i = 0; i < lv.getChildCount(); i++) {
                Object plan = lv.getAdapter().getItem(lv.getFirstVisiblePosition() + i);
                TextView content = lv.getChildAt(i).findViewById(R.id.plan_edit);
                if (plan instanceof com.pelrerex.xyd.bean.PlanListItemInfo && content.getText().length() > 0
                        && !((com.pelrerex.xyd.bean.PlanListItemInfo) plan).getTitle().equals(content.getText().toString()))
                    return true;
            }
            return false;
        }));
    }

    @Test
    public void weekPlanForAPickedSundayRunsFromThatWeeksMondayToIt() {
        backend.signIn(2001);
        LeaderPlanAndInstructActivity a = hub();
        a.findViewById(R.id.plan_instruct_title_tv_right).performClick();
        PlanDetailActivity d = next(a, PlanDetailActivity.class);
        d.findViewById(R.id.rl_choose_plan_type).performClick();
        Intent pick = shadowOf(d).peekNextStartedActivityForResult().intent;
        ChoosePlanTypeActivity choose = next(d, ChoosePlanTypeActivity.class);
        ListView types = choose.findViewById(R.id.lv_choose_company_size);
        assertTrue(Backend.waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3));
        types.performItemClick(null, WEEK - 1, WEEK - 1);
        shadowOf(d).receiveResult(pick, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        // Picking Sunday 2030-01-13 as the start must give a range from that week's Monday,
        // 2030-01-07, to the picked Sunday.
        d.findViewById(R.id.rl_plan_detail_start_time).performClick();
        shadowOf(d).receiveResult(shadowOf(d).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("calendar", "20300113000000")); // a Sunday
        assertEquals("2030年01月07日", ((TextView) d.findViewById(R.id.startDateTime)).getText().toString());
        assertEquals("2030年01月13日", ((TextView) d.findViewById(R.id.endDateTime)).getText().toString());
    }

    @Test
    public void emptyKpisAreRefused() {
        backend.signIn(2001);
        // A KPI target of "0" must be rejected locally, with the screen left open and nothing
        // stored.
        PlanDetailActivity d = fillNewPlan(hub(), "0");
        assertEquals("计划kpi不能为空", Backend.toast());
        assertFalse(d.isFinishing());
        assertTrue(livePlans(2001, "month").isEmpty());
    }

    @Test
    public void existingPlanIsOverwrittenOnlyAfterConfirm() {
        backend.signIn(2001);
        LeaderPlanAndInstructActivity a = hub();
        // The first submission creates the month plan; the second, for the same executant and
        // type, must ask before replacing it.
        assertTrue(Backend.waitFor(fillNewPlan(a, "5")::isFinishing));
        long first = livePlans(2001, "month").get(0).get("id").getAsLong();
        fillNewPlan(a, "7");
        // ProgressDialog extends AlertDialog, so the spinner shown while sending is excluded and
        // only the conflict dialog is accepted.
        assertTrue(Backend.waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() == null || ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog)));
        AlertDialog dlg = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dlg).getMessage().toString().endsWith("已经有该计划，是否覆盖？"));
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming replaces the plan: a new id appears and just one month plan remains.
        assertTrue(Backend.waitFor(() -> livePlans(2001, "month").get(0).get("id").getAsLong() != first));
        assertEquals(1, livePlans(2001, "month").size());
    }

    @Test
    public void anotherLeadersPlanCannotBeOverwritten() {
        backend.signIn(2001);
        LeaderPlanAndInstructActivity a = hub();
        assertTrue(Backend.waitFor(fillNewPlan(a, "5")::isFinishing));
        // Marks the stored plan as created by 2002, so the next submission meets another leader's
        // plan instead of the user's own.
        livePlans(2001, "month").get(0).addProperty("createBy", 2002);
        fillNewPlan(a, "7");
        assertTrue(Backend.waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() == null || ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog)));
        String msg = shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(msg, msg.endsWith("已经有其他领导制定的计划，请修改计划执行人后再发送."));
        // After the refusal the plan still carries its creator of 2002.
        assertEquals(2002, livePlans(2001, "month").get(0).get("createBy").getAsLong());
    }

    @Test
    public void editsPlanAndOpensTheOriginal() {
        backend.signIn(2001);
        LeaderPlanAndInstructActivity a = hub();
        pickType(a, YEAR);
        // Called only to wait for the year list to load before clicking.
        titles(a);
        // Row 1 opens plan 6002, whose content is checked in the store after saving.
        plans(a).performItemClick(null, 1, 1);
        PlanDetailActivity d = next(a, PlanDetailActivity.class);
        EditText content = d.findViewById(R.id.plan_edit);
        assertTrue(Backend.waitFor(() -> "全年目标".equals(content.getText().toString())));
        assertTrue(content.isEnabled());
        content.setText("全年目标：一百万");
        d.findViewById(R.id.title_tv_right).performClick();
        assertTrue(Backend.waitFor(d::isFinishing));
        assertEquals("保存成功", Backend.toast());
        JsonObject p = backend.server.store().byId("plans", 6002);
        assertEquals("全年目标：一百万", p.get("content").getAsString());

        // Rebuilding from the same intent reloads the edited plan, which now offers the "原计划"
        // button leading to the content as it was before the edit.
        PlanDetailActivity again = Robolectric.buildActivity(PlanDetailActivity.class, d.getIntent()).setup().get();
        TextView original = again.findViewById(R.id.title_tv_second_right);
        assertTrue(Backend.waitFor(() -> "原计划".equals(original.getText().toString())));
        original.performClick();
        OriginalPlanDetailActivity o = next(again, OriginalPlanDetailActivity.class);
        EditText old = o.findViewById(R.id.plan_edit);
        assertTrue(Backend.waitFor(() -> "全年目标".equals(old.getText().toString())));
    }

    @Test
    public void pastOrFollowedPlanOpensReadOnly() {
        backend.signIn(2001);
        // The "item detail" action on plan 6001 loads a past plan that must open with its content
        // disabled.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), PlanDetailActivity.class).setAction("item detail").putExtra("id", 6001L);
        PlanDetailActivity past = Robolectric.buildActivity(PlanDetailActivity.class, it).setup().get();
        EditText content = past.findViewById(R.id.plan_edit);
        assertTrue(Backend.waitFor(() -> "拜访十家客户".equals(content.getText().toString())));
        assertFalse(content.isEnabled());
        past.finish(); // the app opens no second detail screen on top of one

        // The "attend detail" action loads plan 6002 as a followed plan, with both the content and
        // the type row disabled.
        it = new Intent(RuntimeEnvironment.getApplication(), PlanDetailActivity.class).setAction("attend detail").putExtra("id", 6002L);
        PlanDetailActivity followed = Robolectric.buildActivity(PlanDetailActivity.class, it).setup().get();
        EditText text = followed.findViewById(R.id.plan_edit);
        assertTrue(Backend.waitFor(() -> "全年目标".equals(text.getText().toString())));
        assertFalse(text.isEnabled());
        assertFalse(followed.findViewById(R.id.rl_choose_plan_type).isEnabled());
    }

    @Test
    public void followsAndUnfollowsFromTheMessage() {
        backend.signIn(2001);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), PlanDetailActivity.class).setAction("message detail").putExtra("id", 6001L);
        PlanDetailActivity d = Robolectric.buildActivity(PlanDetailActivity.class, it).setup().get();
        TextView follow = d.findViewById(R.id.title_tv_right);
        // The follow button appears only once the plan loaded under the "message detail" action
        // has arrived.
        assertTrue(Backend.waitFor(() -> follow.getVisibility() == View.VISIBLE));
        Store store = backend.server.store();
        follow.performClick();
        // The first click adds one follows row for source 6001; waiting until the button is
        // enabled again keeps the second click from being sent while the first is pending.
        assertTrue(Backend.waitFor(() -> store.where("follows", "sourceId", 6001).size() == 1 && follow.isEnabled()));
        follow.performClick();
        // The second click removes that follows row.
        assertTrue(Backend.waitFor(() -> store.where("follows", "sourceId", 6001).isEmpty()));
    }
}
